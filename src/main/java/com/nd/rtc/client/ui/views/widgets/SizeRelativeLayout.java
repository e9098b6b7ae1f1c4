package com.nd.rtc.client.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.rtc.logger.Logger;

/**
 * A RelativeLayout that tells its listener when its size changes, as SizeFrameLayout does for a FrameLayout.
 */
public class SizeRelativeLayout extends RelativeLayout {

    private OnSizeChangeListener mOnSizeChangedListener;

    public SizeRelativeLayout(Context context) {
        super(context);
    }

    public SizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Logger.info("SizeRelativeLayout", "change from " +
                oldw + "-" + oldh + " to " + w + "-" + h);

        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Replaces any previous listener. Passing null stops notifications.
     */
    public void setOnSizeChangedListener(OnSizeChangeListener listener) {
        mOnSizeChangedListener = listener;
    }

    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
