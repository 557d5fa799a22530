/*
 * Writes the caller's current stack trace to the debug log under the given tag.
 */
package com.solvevex.baseLibrary.utils;

import android.util.Log;

import com.solvevex.baseLibrary.log.AppLog;

/**
 * 调试用：打印当前调用栈
 */
public class PrintUtils {

    public static void printStackTrace(String tag) {
        AppLog.d(tag, Log.getStackTraceString(new Throwable("printStackTrace")));
    }
}
