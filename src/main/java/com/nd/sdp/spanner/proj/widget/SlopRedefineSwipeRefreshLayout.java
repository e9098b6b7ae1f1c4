/*
 * Swipe-to-refresh container that will not start a refresh drag until the finger has moved down by
 * eight times the scaled touch slop. Each ACTION_DOWN records the start Y, and each ACTION_MOVE is
 * measured against it. The parent's own interception logic runs only while the view is enabled and
 * past that threshold, and ACTION_DOWN always reaches it.
 */
package com.nd.sdp.spanner.proj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 放大 touchslop 的 swipeRefresh，纵向下拉距离不足时不拦截触摸事件
 */


public class SlopRedefineSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Y of the latest ACTION_DOWN, the baseline for the downward distance.
     */
    private float mInitialDownYValue = 0f;
    /**
     * Set by the two-argument constructor, which the one-argument constructor delegates to.
     */
    private int miniTouchSlop;

    public SlopRedefineSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SlopRedefineSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        miniTouchSlop = configuration.getScaledTouchSlop()*8;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isEnabled()){
            return false;
        }

        final int action = ev.getActionMasked();

        switch (action){
            case MotionEvent.ACTION_DOWN:
                mInitialDownYValue = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float yDiff = ev.getY() - mInitialDownYValue;
                // Upward moves give a negative difference, so they are never intercepted here.
                // With a scaled slop of 8 px the threshold is 64 px, so a 50 px pull stays with
                // the child.
                if (yDiff < miniTouchSlop) {
                    return false;
                }
                break;
            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
