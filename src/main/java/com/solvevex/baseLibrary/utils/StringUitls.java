/*
 * Regex-based string checks for blankness, integers, digit strings and URLs, and extraction of @
 * names through a shared compiled pattern.
 */
package com.solvevex.baseLibrary.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串判断
 */
public class StringUitls {
    // @ 名字以 "@" 开始、到下一个空格为止
    private static final Pattern AT_PATTERN = Pattern.compile("@([^\\s@]+) ");

    public static boolean isEmpty(String str) {
        // A string of only whitespace also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 整数（可带正负号，不限 int 范围）
     */
    public static boolean isInteger(String str) {
        // "+12" and "-0" pass; "1.0" and "" fail.
        return str != null && str.matches("[-+]?\\d+");
    }

    /**
     * 只包含数字
     */
    public static boolean isNumericzidai(String str) {
        // Signs are rejected, so "-5" fails.
        return str != null && str.matches("\\d+");
    }

    public static boolean isAtString(String text) {
        // The trailing space is required: "@bob hi" matches, "@bob" at the end of the text does
        // not.
        return text != null && AT_PATTERN.matcher(text).find();
    }

    public static List<String> getAtString(String text) {
        List<String> atList = new ArrayList<>();
        if (text == null) return atList;
        Matcher matcher = AT_PATTERN.matcher(text);
        while (matcher.find()) {
            // For "@a@b c", "a" is skipped because "@" follows it, so only "b" is added.
            atList.add(matcher.group(1));
        }
        return atList;
    }

    public static boolean isUrl(String str) {
        return str != null && str.matches("(?i)https?://\\S+");
    }
}
