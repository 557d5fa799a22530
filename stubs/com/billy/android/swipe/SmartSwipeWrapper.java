/*
 * Interception stops at the first consumer, in order of adding, that claims the event; touch
 * events go to every consumer.
 */
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartSwipe's wrapper: a FrameLayout holding the wrapped content view that hands
 * its touch events to the attached consumers.
 */
public class SmartSwipeWrapper extends FrameLayout {
    private View contentView;
    private final List<SwipeConsumer> consumers = new ArrayList<>();

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    void setContentView(View view) {
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        consumer.onAttachToWrapper(this);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        for (SwipeConsumer consumer : consumers) {
            if (consumer.onInterceptTouchEvent(ev)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (SwipeConsumer consumer : consumers) {
            handled |= consumer.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }
}
