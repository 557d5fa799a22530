/*
 * Reads screen and window sizes, rotation and display cutouts, converts dp to pixels, and can
 * reset an activity's font scale and density to device defaults.
 */
package com.solvevex.baseLibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 屏幕尺寸、密度换算和方向
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 整个屏幕的宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        // Real metrics cover the full display, including system bar areas.
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * 应用窗口区域的宽度（像素）
     */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics gives the app's display area, which can be smaller than the real size from
        // getRealMetrics.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * @return Surface.ROTATION_0/90/180/270
     */
    public static int getDisplayRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * 是否刘海屏（Android P 起由系统给出刘海区域）
     */
    public static boolean hasNotchInScreen(Activity activity) {
        // Before Android P there is no cutout API, so false is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        // Root insets are null until the decor view is attached, which also gives false; call this
        // after the window is shown.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * 忽略系统的字体缩放和显示大小设置，使用默认字体大小和设备默认密度
     */
    public static void setDefaultDisplay(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A font scale of 1.0 drops the user's system font size setting.
        configuration.fontScale = 1.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // DENSITY_DEVICE_STABLE exists only from API 24, so older devices keep their current
            // density.
            configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
            metrics.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
            // For example, a stable density of 420 dpi gives 420 / 160 = 2.625.
            metrics.density = DisplayMetrics.DENSITY_DEVICE_STABLE / (float) DisplayMetrics.DENSITY_DEFAULT;
        }
        // Setting scaledDensity equal to density makes sp and dp the same size.
        metrics.scaledDensity = metrics.density;
        // This changes this activity's Resources in place, so views inflated after this call use
        // the new values.
        resources.updateConfiguration(configuration, metrics);
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes areas covered by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
