/*
 * A FrameLayout that reports every touch event as consumed without dispatching it, so neither it
 * nor its children react to touches.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterruptTouchFrameLayout extends FrameLayout {

    public InterruptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

}
