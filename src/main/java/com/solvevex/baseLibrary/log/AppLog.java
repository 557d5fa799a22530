package com.solvevex.baseLibrary.log;

import android.util.Log;

/**
 * android.util.Log wrapper: one switch for all output, and a tag prefix set by init. Each message
 * is its parts joined with String.valueOf, so entities, arrays and nulls may be passed as they are.
 */
public class AppLog {
    private static boolean isShowLog = true;
    private static String mTag = "AppLog";

    public static void init(boolean showLog, String tag) {
        isShowLog = showLog;
        mTag = tag;
    }

    public static void e(String tag, Object... msgs) {
        if (isShowLog) Log.e(mTag + "_" + tag, join(msgs));
    }

    public static void i(String tag, Object... msgs) {
        if (isShowLog) Log.i(mTag + "_" + tag, join(msgs));
    }

    public static void d(String tag, Object... msgs) {
        if (isShowLog) Log.d(mTag + "_" + tag, join(msgs));
    }

    public static void w(String tag, Object... msgs) {
        if (isShowLog) Log.w(mTag + "_" + tag, join(msgs));
    }

    private static String join(Object... msgs) {
        StringBuilder builder = new StringBuilder();
        if (msgs == null) return "null";
        for (Object msg : msgs) {
            builder.append(msg instanceof byte[] ? java.util.Arrays.toString((byte[]) msg) : String.valueOf(msg)).append(' ');
        }
        return builder.toString();
    }
}
