package com.solvevex.commonLibrary.view.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描边文字: the text is drawn twice, first as an outline in the stroke colour, then filled in the
 * text colour. A stroke width of 0 or a transparent stroke colour draws plain text.
 */
public class StrokeTextView extends TextView {
    private int strokeColor;
    private int strokeWidth = 2;
    /** True while onDraw swaps the text colour, so the swap does not invalidate again. */
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, int strokeWidth) {
        super(context);
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public void setStrokeTextColor(int color) {
        setTextColor(color);
    }

    public void setStrokeWith(int width) {
        this.strokeWidth = width;
        invalidate();
    }

    public void setTvStyle(int style) {
        setTypeface(getTypeface(), style);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth <= 0 || strokeColor == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        ColorStateList textColors = getTextColors();
        drawingStroke = true;
        setTextColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        super.onDraw(canvas);
        setTextColor(textColors);
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
        drawingStroke = false;
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
