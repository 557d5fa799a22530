package com.billy.android.swipe.consumer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

/**
 * Stand-in for SmartSwipe's SlidingConsumer: a horizontal drawer placed beside the wrapped content;
 * content and drawer slide together. Scrim and shadow settings are kept but not drawn (the SDK
 * sets them transparent).
 */
public class SlidingConsumer extends SwipeConsumer {
    private View mDrawerView;
    private boolean mDrawerExpandable;
    private boolean mScrimOutside;
    private int mScrimColor;
    private int mShadowSize;
    private int mShadowColor;

    public SlidingConsumer setDrawerExpandable(boolean expandable) {
        mDrawerExpandable = expandable;
        return this;
    }

    /** The same view serves the left and the right drawer; lock a side to keep one. */
    public SlidingConsumer setHorizontalDrawerView(View drawerView) {
        mDrawerView = drawerView;
        if (mWrapper != null) {
            attachDrawer();
        }
        return this;
    }

    public SlidingConsumer showScrimAndShadowOutsideContentView() {
        mScrimOutside = true;
        return this;
    }

    public SlidingConsumer setScrimColor(int color) {
        mScrimColor = color;
        return this;
    }

    public SlidingConsumer setShadowSize(int size) {
        mShadowSize = size;
        return this;
    }

    public SlidingConsumer setShadowColor(int color) {
        mShadowColor = color;
        return this;
    }

    @Override
    protected void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        super.onAttachToWrapper(wrapper);
        if (mDrawerView != null) {
            attachDrawer();
        }
    }

    private void attachDrawer() {
        if (mDrawerView.getParent() != null) {
            ((ViewGroup) mDrawerView.getParent()).removeView(mDrawerView);
        }
        ViewGroup.LayoutParams params = mDrawerView.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDrawerView.setVisibility(View.INVISIBLE);
        // Behind the content, so the content covers it until it slides away.
        mWrapper.addView(mDrawerView, 0, lp);
        onOffsetChanged(mOffset);
    }

    @Override
    protected int getOpenDistance(int direction) {
        if (mDrawerView == null) {
            return 0;
        }
        int width = mDrawerView.getLayoutParams() != null ? mDrawerView.getLayoutParams().width : 0;
        return width > 0 ? width : mDrawerView.getMeasuredWidth();
    }

    @Override
    protected void onOffsetChanged(int offset) {
        if (mWrapper == null || mDrawerView == null) {
            return;
        }
        View content = mWrapper.getContentView();
        if (content != null) {
            content.setTranslationX(offset);
        }
        int width = getOpenDistance(mDirection);
        // The left drawer comes in from the left edge, the right one from the right edge.
        mDrawerView.setTranslationX(offset >= 0 ? offset - width : mWrapper.getWidth() + offset);
        mDrawerView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
