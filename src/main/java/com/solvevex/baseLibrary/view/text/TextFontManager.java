package com.solvevex.baseLibrary.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.solvevex.baseLibrary.log.AppLog;

/**
 * 全局字体: 字体文件在 assets 下, 第一次使用时加载
 */
public class TextFontManager {
    private static final String TAG = "TextFontManager";
    private String fontPath;
    private Typeface typeface;

    private static class SingletonHolder {
        private static final TextFontManager TEXT_FONT_MANAGER = new TextFontManager();
    }

    public static TextFontManager getInstance() {
        return SingletonHolder.TEXT_FONT_MANAGER;
    }

    /**
     * @param fontPath asset path of the font, e.g. "font/font_content.ttf"
     */
    public synchronized void setFontPath(String fontPath) {
        this.fontPath = fontPath;
        this.typeface = null;
    }

    /**
     * The font set by setFontPath, or null when none is set or it cannot be loaded.
     */
    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null && !TextUtils.isEmpty(fontPath)) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                AppLog.e(TAG, "----font not loaded---->", fontPath, e);
                fontPath = null;
            }
        }
        return typeface;
    }
}
