/*
 * Abstract relative layout for views that decide whether a drag touch falls inside their active
 * area. Subclasses receive a motion event together with a listener and report range changes
 * through that listener.
 */
package com.nd.sdp.android.floatview.bridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 事件传递View
 */

public abstract class BaseSwitchView extends RelativeLayout {

    public BaseSwitchView(Context context) {
        super(context);
    }

    public BaseSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置小悬浮窗范围控制
     */
    public abstract void setTouchRangeListener(MotionEvent event, OnTouchRangeListener listener);

}
