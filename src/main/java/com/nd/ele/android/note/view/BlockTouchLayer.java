/*
 * RelativeLayout that can take all touch events away from its children while its intercept flag is
 * set. In that state it consumes the events itself, so they reach neither the children nor views
 * beneath it. With the flag clear it behaves like a plain RelativeLayout.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Description：屏蔽下层自定义事件
 */

public class BlockTouchLayer extends RelativeLayout {

    private boolean mNeedInterceptTouch = false;

    public BlockTouchLayer(Context context) {
        super(context);
    }

    public BlockTouchLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockTouchLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedInterceptTouch(boolean needInterceptTouch) {
        mNeedInterceptTouch = needInterceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNeedInterceptTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN makes this layer the target for the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mNeedInterceptTouch) {
            //如果按下的话，此处返回true表示消耗本次down事件
            return true;
        }
        return super.onTouchEvent(event);
    }
}
