/*
 * Keeps one static SharedPreferences handle opened by initSP and guards each read and write
 * against it being null.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的 SharedPreferences（语言设置等）。initSP 之前读取返回默认值，写入被忽略。
 */
public class SharedPreferencesUtil {
    private static final String SP_NAME = "base_library_sp";
    private static SharedPreferences sharedPreferences;

    public static void initSP(Context context) {
        if (context != null) {
            // The application context is used, so no activity is held; a null context leaves any
            // earlier handle in place.
            sharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences == null ? defValue : sharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sharedPreferences != null) {
            // apply returns at once and writes to disk in the background.
            sharedPreferences.edit().putString(key, value).apply();
        }
    }
}
