/*
 * FrameLayout that logs every size change and forwards it to one optional listener; setting a new
 * listener replaces the old one.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.rtc.logger.Logger;

public class SizeFrameLayout extends FrameLayout {
    
    private OnSizeChangeListener mOnSizeChangedListener;
    
    public SizeFrameLayout(Context context) {
        super(context);
    }
    
    public SizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Runs after layout assigns a new size, including the first layout, when the old width and
     * height are 0; the listener is called after the size is logged.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        Logger.info("SizeFrameLayout", "change from " +
                oldw + "-" + oldh + " to " + w + "-" + h);
        
        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
    
    public void setOnSizeChangedListener(OnSizeChangeListener listener) {
        mOnSizeChangedListener = listener;
    }
    
    public interface OnSizeChangeListener {
        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
