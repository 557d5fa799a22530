/*
 * Helpers for screen orientation, status and navigation bar visibility, and status bar height.
 * Bars are hidden either through window flags or through system UI visibility flags on the decor
 * view. The visibility flags replace any flags set earlier on that view.
 */
package com.solvevex.baseLibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvevex.baseLibrary.app.BaseApp;

/**
 * 屏幕方向、状态栏与导航栏
 */
public class AppUtils {

    public static boolean isPortrait() {
        // Falls back to system resources while the app instance is unavailable; those reflect the
        // device's system configuration, not the app's.
        Context context = BaseApp.getInstance();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // Every value other than landscape counts as portrait, including an undefined orientation.
        return resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 只设置窗口标志，可在 super.onCreate 之前调用
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(Window window) {
        // Hides only the navigation bar: IMMERSIVE_STICKY shows it briefly after a swipe, and the
        // LAYOUT flags keep the content size steady while it toggles.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideNavigationBar(Activity activity) {
        hideNavigationBar(activity.getWindow());
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; an id of 0 means it does not exist, and then
        // the result is 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 沉浸式全屏：隐藏状态栏和导航栏，内容延伸到栏下
     */
    public static void NavigationBarStatusBar(Activity activity, boolean hasFocus) {
        // Nothing happens when focus is lost; reapplying the flags on each focus gain restores
        // them after the system clears them, for example after a dialog.
        if (hasFocus) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
