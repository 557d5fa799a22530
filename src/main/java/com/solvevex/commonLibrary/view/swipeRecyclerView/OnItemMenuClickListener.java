package com.solvevex.commonLibrary.view.swipeRecyclerView;

/**
 * Click on a swipe menu item; adapterPosition is the row the menu belongs to.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
