/*
 * Formats a millisecond timestamp with a caller pattern in the default locale and time zone, using
 * a new SimpleDateFormat on each call so that no formatter is shared between threads.
 */
package com.solvevex.baseLibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    public static String stampToDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
