/*
 * Relative layout kept square by its width: the width taken from the parent's spec becomes an
 * exact spec passed as both width and height, so the children are laid out inside a square box.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 等宽高的RelativeLayout(以宽度为标准) */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 为了保持Square,将onMeasure的参数widthMeasureSpec,heightMeasureSpec拿来直接使用
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Both specs are the same EXACTLY width, so a width of 300 makes the layout and its
        // children measure against 300x300, and an UNSPECIFIED width spec yields 0x0.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
