/*
 * Shows and hides the soft keyboard. Through attach, it watches the activity's content view for
 * layout changes to tell when the keyboard is up and how tall it is. Each measured height goes
 * into a static cache and SharedPreferences, so a later attach can size the panel before the
 * keyboard first appears. attach returns the listener, which must go to detach with the same
 * activity.
 */
package com.solvevex.baseLibrary.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.solvevex.baseLibrary.kpswitch.widget.KPSwitchFSPanelFrameLayout;

/**
 * 软键盘: 显示/隐藏, 监听键盘弹起收起并记录键盘高度
 */
public class KeyboardUtil {
    private static final String SP_NAME = "keyboard.common";
    private static final String SP_KEY_KEYBOARD_HEIGHT = "keyboard_height";
    /**
     * A static cache shared by all callers; 0 means no height is known yet.
     */
    private static int lastSaveKeyboardHeight = 0;

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The last keyboard height seen (also kept across starts), 0 if none was seen yet.
     */
    public static int getKeyboardHeight(Context context) {
        // While no height is cached, each call reads SharedPreferences again, so a fresh install
        // keeps returning 0 until the keyboard has been measured once.
        if (lastSaveKeyboardHeight == 0) {
            lastSaveKeyboardHeight = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getInt(SP_KEY_KEYBOARD_HEIGHT, 0);
        }
        return lastSaveKeyboardHeight;
    }

    private static void saveKeyboardHeight(Context context, int keyboardHeight) {
        // Skips the write when the height is unchanged, since the layout listener fires often.
        if (lastSaveKeyboardHeight == keyboardHeight) return;
        lastSaveKeyboardHeight = keyboardHeight;
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(SP_KEY_KEYBOARD_HEIGHT, keyboardHeight).apply();
    }

    /**
     * Watches the activity's layout for the keyboard. The panel takes the keyboard's height, and
     * the listener hears each change of showing. Pass the result to detach.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, KPSwitchFSPanelFrameLayout panel,
                                                                 OnKeyboardShowingListener listener) {
        View contentView = activity.findViewById(android.R.id.content);
        int keyboardHeight = getKeyboardHeight(activity);
        // A height stored from an earlier run lets the panel match the keyboard before the
        // keyboard is shown in this activity.
        if (keyboardHeight > 0) {
            panel.refreshHeight(keyboardHeight);
        }
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new KeyboardStatusListener(contentView, panel, listener);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener;
    }

    /**
     * A null listener (nothing was attached) is ignored.
     */
    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener l) {
        if (l == null) return;
        View contentView = activity.findViewById(android.R.id.content);
        // Removal needs the observer of the same content view the listener was added to, so detach
        // must get the activity that was passed to attach.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }

    private static class KeyboardStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View contentView;
        private final KPSwitchFSPanelFrameLayout panel;
        private final OnKeyboardShowingListener listener;
        /**
         * Starts false, so the callbacks fire only once the keyboard is first seen, not on a first
         * layout with the keyboard hidden.
         */
        private boolean lastKeyboardShowing = false;
        private final Rect rect = new Rect();

        KeyboardStatusListener(View contentView, KPSwitchFSPanelFrameLayout panel, OnKeyboardShowingListener listener) {
            this.contentView = contentView;
            this.panel = panel;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            // The keyboard covers what lies below the visible frame; more than a fifth of the
            // screen is taken as the keyboard rather than a navigation bar.
            contentView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = contentView.getRootView().getHeight();
            // Example: on a 2400 px screen, a visible-frame bottom of 1500 gives 900, which is
            // above 2400 / 5 = 480, so the keyboard counts as showing. A bottom of 2280 gives 120,
            // which is taken as a navigation bar.
            int keyboardHeight = screenHeight - rect.bottom;
            boolean isShowing = keyboardHeight > screenHeight / 5;
            if (isShowing) {
                saveKeyboardHeight(contentView.getContext(), keyboardHeight);
                panel.refreshHeight(keyboardHeight);
            }
            // The height is refreshed on every layout while the keyboard shows, but the panel and
            // the listener hear only when the showing state flips.
            if (isShowing != lastKeyboardShowing) {
                lastKeyboardShowing = isShowing;
                panel.onKeyboardShowing(isShowing);
                if (listener != null) {
                    listener.onKeyboardShowing(isShowing);
                }
            }
        }
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }
}
