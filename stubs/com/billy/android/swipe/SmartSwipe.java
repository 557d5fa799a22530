package com.billy.android.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served by the registry): only the
 * entry points the SDK calls. wrap puts a view inside a SmartSwipeWrapper, taking its place in
 * its parent when it has one.
 */
public class SmartSwipe {

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static SmartSwipeWrapper wrap(View view) {
        if (view.getParent() instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) view.getParent();
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = -1;
        if (parent != null) {
            index = parent.indexOfChild(view);
            parent.removeView(view);
        }
        wrapper.setContentView(view);
        if (params != null) {
            wrapper.setLayoutParams(params);
        }
        if (parent != null) {
            parent.addView(wrapper, index, params != null ? params : wrapper.getLayoutParams());
        }
        return wrapper;
    }
}
