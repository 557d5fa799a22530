package com.solvevex.commonLibrary.view.swipeRecyclerView;

/**
 * Builds the swipe menus of one row; a side left without items has no menu.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
