package com.nd.module_im.group.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A group's tag label after its name: the label's text in its text colour inside a rounded border of its border
 * colour, drawn in place of the character that it spans.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int mBorderColor;
    private final int mTextColor;
    private final String mLabel;
    private final float mPadding;
    private final float mRadius;

    public RadiusBackgroundSpan(Context context, int borderColor, int textColor, CharSequence label) {
        mBorderColor = borderColor;
        mTextColor = textColor;
        mLabel = String.valueOf(label);
        float density = context.getResources().getDisplayMetrics().density;
        mPadding = 4 * density;
        mRadius = 3 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(mLabel) * 0.8f + 2 * mPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        float textSize = paint.getTextSize();
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setTextSize(textSize * 0.8f);
        float width = paint.measureText(mLabel) + 2 * mPadding;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float labelTop = y + metrics.ascent;
        float labelBottom = y + metrics.descent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mBorderColor);
        canvas.drawRoundRect(new RectF(x, labelTop, x + width, labelBottom), mRadius, mRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mTextColor);
        canvas.drawText(mLabel, x + mPadding, y, paint);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setStyle(style);
    }
}
