package com.solvevex.baseLibrary.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏模式下的面板布局: 高度跟随键盘高度; 键盘弹起时作为占位 (INVISIBLE), 键盘收起后隐藏
 */
public class KPSwitchFSPanelFrameLayout extends FrameLayout {

    public KPSwitchFSPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the panel the keyboard's height.
     */
    public void refreshHeight(int panelHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && layoutParams.height != panelHeight) {
            layoutParams.height = panelHeight;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * The invisible placeholder under the keyboard goes away with the keyboard.
     */
    public void onKeyboardShowing(boolean showing) {
        if (!showing && getVisibility() == View.INVISIBLE) {
            setVisibility(View.GONE);
        }
    }
}
