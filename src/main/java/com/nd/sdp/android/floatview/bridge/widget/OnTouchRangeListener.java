package com.nd.sdp.android.floatview.bridge.widget;

/**
 * 是否在激活的触摸范围内回调
 */
public interface OnTouchRangeListener {

    /**
     * 是否在范围内事件变化
     *
     * @param inRange  是否在范围内true 范围内  false 外围
     * @param touchView 触摸的控件
     */
    void touchInRange(boolean inRange, BaseSwitchView touchView);

    /**
     * 手指从指定区域范围内弹起来
     */
    void touchUpInRange();
}
