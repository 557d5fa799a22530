package com.solvevex.commonLibrary.view.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * 表情图片 span: draws a local expression bitmap in place of the spanned text.
 */
public class LocalImageSpan extends ImageSpan {

    public LocalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
