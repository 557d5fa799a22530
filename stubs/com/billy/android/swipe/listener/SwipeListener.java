package com.billy.android.swipe.listener;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

/**
 * Stand-in for SmartSwipe's SwipeListener: the swipe events the SDK listens to.
 */
public interface SwipeListener {
    void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);
}
