package com.nd.sdp.ele.android.video.core.listener;

import android.view.MotionEvent;

/**
 * 手势事件监听器
 */

public interface OnGestureExtListener extends OnGestureListener {

    /**
     * 手势双击监听器
     *
     * @param e 上下文事件
     *
     * @return 是否功能
     */
    boolean onGestureDoubleTab(MotionEvent e);
}
