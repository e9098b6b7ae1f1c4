/*
 * Radio button that, when it has a left compound drawable, shifts the canvas before normal
 * drawing. The drawable, its padding and the measured text are then painted as one block centred
 * across the view's width. Without a left drawable it draws unchanged.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawableAndTextCenterRadioButton extends RadioButton
{

    public DrawableAndTextCenterRadioButton(Context context)
    {
        super(context);
    }

    public DrawableAndTextCenterRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DrawableAndTextCenterRadioButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Drawable[] ds = getCompoundDrawables();
        if (ds != null)
        {
            Drawable d = ds[0];
            if (d != null)
            {
                float textWidth = getPaint().measureText(getText().toString());
                int padding = getCompoundDrawablePadding();
                float bodyWidth = textWidth + d.getIntrinsicWidth() + padding;
                // Example: a width of 200, text of 60, an icon of 24 and padding of 6 give a body
                // of 90 and a shift of 55.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

}
