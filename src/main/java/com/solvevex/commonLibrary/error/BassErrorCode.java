/*
 * All error texts live in one static map shared by this class and every subclass, so a code
 * registered anywhere can be read through getCodeMessage. The map starts with built-in texts for
 * the three base codes. updateLanguage overwrites only those three, so texts added by subclasses
 * are not re-read here.
 */
package com.solvevex.commonLibrary.error;

import android.content.res.Resources;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.commonLibrary.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 错误码与提示文字。各模块的 AppError 继承本类，把自己的错误码写进同一个 codeMessageMap。
 * -10000 为通用错误，每个查不到的码最后都取它的文字。
 */
public class BassErrorCode {

    /**
     * 基础错误码
     */
    public interface BaseAppErrorCode {
        /* 未知错误 */
        int UNKNOWN = -10000;
        /* 操作失败 */
        int OPERATION_FAILED = -10001;
        /* 网络、文件读写异常 */
        int IO_ERROR = -10002;
    }

    /**
     * ConcurrentHashMap allows concurrent reads and writes but rejects null values, so every text
     * put into it must be non-null.
     */
    protected static Map<Integer, String> codeMessageMap = new ConcurrentHashMap<>();

    static {
        codeMessageMap.put(BaseAppErrorCode.UNKNOWN, "未知错误");
        codeMessageMap.put(BaseAppErrorCode.OPERATION_FAILED, "操作失败");
        codeMessageMap.put(BaseAppErrorCode.IO_ERROR, "网络异常");
    }

    /**
     * 切换语言后调用，按当前语言重新取基础错误码的文字。
     */
    public static void updateLanguage() {
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        // Without locale resources, the earlier texts stay in place.
        if (res == null) {
            return;
        }
        codeMessageMap.put(BaseAppErrorCode.UNKNOWN, res.getString(R.string.common_error_tips_unknown));
        codeMessageMap.put(BaseAppErrorCode.OPERATION_FAILED, res.getString(R.string.common_error_tips_operation_failed));
        codeMessageMap.put(BaseAppErrorCode.IO_ERROR, res.getString(R.string.common_error_tips_io));
    }

    /**
     * 查不到时返回 null。
     */
    public static String getCodeMessage(int code) {
        return codeMessageMap.get(code);
    }
}
