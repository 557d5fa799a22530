/*
 * Holds one static Context set by init and returned by getContext, which returns null until init
 * has run.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;

/**
 * 保存 Application Context，供没有 Context 的地方使用
 */
public class Utils {
    private static Context context;

    public static void init(Context ctx) {
        // Falls back to ctx itself when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
