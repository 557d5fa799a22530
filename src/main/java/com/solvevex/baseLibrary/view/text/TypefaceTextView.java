/*
 * TextView that, when constructed, applies the shared font from TextFontManager if one loads, and
 * otherwise keeps the default typeface.
 */
package com.solvevex.baseLibrary.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用 TextFontManager 全局字体的 TextView
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView styling for views inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The font is loaded on first use and then cached, so later views reuse it; null leaves
        // the default.
        Typeface typeface = TextFontManager.getInstance().getTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
