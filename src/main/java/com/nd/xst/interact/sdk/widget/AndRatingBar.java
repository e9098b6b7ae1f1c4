package com.nd.xst.interact.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The star bar of the assessment views: a RatingBar that keeps the spacing given and tells its
 * listener the new rating.
 */
public class AndRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating);
    }

    private int mStarSpacing;

    public AndRatingBar(Context context) {
        this(context, null);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null
                : (ratingBar, rating, fromUser) -> listener.onRatingChanged(AndRatingBar.this, rating));
    }

    public void setStarSpacing(int starSpacing) {
        mStarSpacing = starSpacing;
        requestLayout();
    }

    public int getStarSpacing() {
        return mStarSpacing;
    }
}
