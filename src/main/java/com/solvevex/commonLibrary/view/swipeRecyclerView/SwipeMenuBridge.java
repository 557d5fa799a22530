package com.solvevex.commonLibrary.view.swipeRecyclerView;

/**
 * Handed to OnItemMenuClickListener: which side's menu (1 left, -1 right), which item of it was
 * clicked, and a way to close the open menu.
 */
public class SwipeMenuBridge {
    private final SwipeRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mPosition;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int direction, int position) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mPosition = position;
    }

    public int getDirection() {
        return mDirection;
    }

    /** Index of the clicked item in its menu. */
    public int getPosition() {
        return mPosition;
    }

    public void closeMenu() {
        mRecyclerView.smoothCloseMenu();
    }
}
