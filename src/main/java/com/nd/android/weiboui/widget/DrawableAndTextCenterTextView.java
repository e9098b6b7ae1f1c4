/*
 * Text view that centres a left compound drawable together with its text: before the normal draw,
 * the canvas moves right by half the space that the drawable, drawable padding and text leave
 * free. Only the first entry of getCompoundDrawables, the left slot, is checked and counted.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableAndTextCenterTextView extends AppCompatTextView
{

    public DrawableAndTextCenterTextView(Context context)
    {
        super(context);
    }

    public DrawableAndTextCenterTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DrawableAndTextCenterTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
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
                // A body wider than the view gives a negative shift, which moves the content left.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

}
