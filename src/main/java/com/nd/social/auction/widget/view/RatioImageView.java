/*
 * An ImageView whose measured height is forced to its measured width times a ratio read from the
 * auction_ratio_width_and_height attribute; without that attribute the ratio is 1, giving a
 * square.
 */
package com.nd.social.auction.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.social.auction.R;

/**
 * <p>Description:可以根据比例(height/width)适应宽高的ImageView</p>
 */
public class RatioImageView extends ImageView {
    private static final float DEFAULT_RATIO = 1.0f;
    private float mRatio = DEFAULT_RATIO;

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuctionRatioImageView, defStyleAttr, 0);
        if (typedArray != null) {
            mRatio = typedArray.getFloat(R.styleable.AuctionRatioImageView_auction_ratio_width_and_height, DEFAULT_RATIO);
            typedArray.recycle();
        }
    }

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        // The theme attribute AuctionAttrs is passed as the default style, so a theme can supply
        // the ratio for every instance created from XML.
        this(context, attrs, R.attr.AuctionAttrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int heigth = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, heigth);
        int childWidthSize = getMeasuredWidth();
        // The height comes from the width, not from the height spec: a width of 300 with ratio
        // 0.75 gives 225, and the int cast drops any fraction.
        int childHeightSize = (int) (getMeasuredWidth() * mRatio);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
