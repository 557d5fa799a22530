package com.solvevex.baseLibrary.kpswitch.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 面板与软键盘的切换
 */
public class KPSwitchConflictUtil {

    /**
     * Touching the input field makes the panel an invisible placeholder of the keyboard's height,
     * so the layout does not jump when the keyboard comes up. The switch button is not wired
     * (callers pass null).
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void attach(final View panelLayout, View switchPanelKeyboardBtn, View focusView) {
        focusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    panelLayout.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        KeyboardUtil.hideKeyboard(panelLayout);
        View focusView = panelLayout.getRootView().findFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        panelLayout.setVisibility(View.GONE);
    }
}
