/*
 * Image span that centers its drawable vertically on the text line using the paint's font metrics,
 * instead of the alignment ImageSpan gives.
 */
package com.nd.erp.todo.spinner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the glyph box (twice the baseline plus descent and ascent, halved) minus
        // half the drawable's height; with y=50, ascent=-40, descent=10 the midpoint is 35, so a
        // 20-pixel drawable is drawn from 25.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        // Saving and restoring keeps the translation from shifting whatever is drawn after this
        // span.
        canvas.save();
        canvas.translate(x, transY);

        b.draw(canvas);
        canvas.restore();
    }
}
