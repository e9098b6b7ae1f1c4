/*
 * Replaces a run of text with a rounded, colored box that holds the same characters in their own
 * color and size. getSize and draw both go through measureText, so the reserved width and the
 * drawn box agree: the text width at the span's size plus hPadding on each side. The span changes
 * the text size and color of the Paint it is handed.
 */
package com.nd.setting.widget.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int cornerRadius = 0;
    private int backgroundColor = 0;
    private int textColor = 0;
    private int hPadding = 0;
    private int textSize = 0;
    private int boxHeight = 0;

    /**
     * @param boxHeight 高度，小于等于0时为默认高度
     */
    public RoundedBackgroundSpan(int backgroundColor, int textColor, int textSize, int cornerRadius, int hPadding, int boxHeight) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.hPadding = hPadding;
        this.textSize = textSize;
        this.boxHeight = boxHeight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        RectF rect;
        int height = bottom - top;
        // A box is used only if boxHeight is positive and smaller than the line. For example, with
        // top 0, bottom 40 and boxHeight 24, tmpTop is round(20 - 12) = 8, so the box runs from 8
        // to 32. Otherwise the box fills the whole line.
        if (0 < boxHeight && boxHeight < height) {
            int tmpTop = top + Math.round(height/2.0f - boxHeight/2.0f);
            rect = new RectF(x, tmpTop, x + measureText(paint, text, start, end), tmpTop + boxHeight);
            height = boxHeight;
        }
        else {
            rect = new RectF(x, top, x + measureText(paint, text, start, end), bottom);
        }

        // Draw the background
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // Draw the text
        Rect textRect = new Rect();
        paint.getTextBounds(text.toString(), start, end, textRect);
        // This centres the ink bounds in the box. textRect.top is negative above the baseline, so
        // subtracting it moves the baseline down. For example, a box top of 8, height 24 and
        // bounds -14..4 give 8 + (12 - 9) + 14 = 25.
        float textVCentre = rect.top + (height/2.0f - Math.abs(textRect.height())/2.0f) - textRect.top;

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + hPadding, textVCentre, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span widens the line but does not change its height.
        return Math.round(measureText(paint, text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        // Sets the span's own size on the shared paint before measuring, so the width does not
        // depend on the surrounding text size.
        paint.setTextSize(textSize);
        return paint.measureText(text, start, end) + 2*hPadding;
    }
}
