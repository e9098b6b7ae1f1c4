/*
 * Shimmer-based layout that swallows any Throwable thrown during touch dispatch or interception
 * and reports the event as not handled. The one-argument and three-argument constructors also set
 * default layout params; the attrs constructor does not.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StateLayout extends ShimmerLayout {

    public StateLayout(Context context) {
        super(context);
        setLayoutParams(generateDefaultLayoutParams());
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutParams(generateDefaultLayoutParams());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //触摸分发中抛出的异常直接吞掉，视为未处理
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            return false;
        }
    }
}
