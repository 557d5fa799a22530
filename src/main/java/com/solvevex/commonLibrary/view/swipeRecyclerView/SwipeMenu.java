package com.solvevex.commonLibrary.view.swipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's swipe menu, in order from the row's edge inwards.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    boolean hasMenuItems() {
        return !mSwipeMenuItems.isEmpty();
    }

    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : mSwipeMenuItems) {
            width += item.getWidth();
        }
        return width;
    }
}
