package com.erp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A day of the month view: a selected day gets a round mark behind its number.
 */
public class SelMarkTextView extends TextView {

    private final Paint mMark = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelMarkTextView(Context context) {
        this(context, null);
    }

    public SelMarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mMark.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 2, mMark);
        }
        super.onDraw(canvas);
    }
}
