/*
 * Image view whose height is forced to equal its width: it first records the size the parent's
 * specs allow, then measures again with one exact width spec used for both dimensions.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 等宽高的ImageView(以宽度为标准) */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 为了保持Square,将onMeasure的参数widthMeasureSpec,heightMeasureSpec拿来直接使用
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // The width comes from the call above: an AT_MOST or EXACTLY spec of 300 gives 300, and an
        // UNSPECIFIED spec gives 0.
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
