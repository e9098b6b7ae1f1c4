/*
 * Draws a TextView whose left compound drawable and text are centered together as one block:
 * before normal drawing, the canvas is shifted right by half the width left over after the text,
 * the icon and the gap between them.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带icon居中
 *
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null){
            // Only the left drawable (index 0) triggers the shift; without one the view draws
            // unchanged.
            Drawable drawable = drawables[0];
            if (drawable != null){
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawable.getIntrinsicWidth();
                textWidth =  textWidth + drawableWidth + drawablePadding;
                // Translating before super.onDraw moves everything drawn after it; e.g. width 300,
                // text 100, icon 24 and padding 8 give (300 - 132) / 2 = 84 px. The text is
                // measured as a single line.
                canvas.translate((getWidth() - textWidth)/2,0);
            }
        }
        super.onDraw(canvas);
    }
}
