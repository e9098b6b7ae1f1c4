/*
 * Holds four integer margins, start, end, top and bottom, all zero by default; isAllZero returns
 * true only when all four are zero.
 */
package com.nd.rtc.client.layout.everything

/**
 * 本地布局下，模拟屏幕软键盘的实际占位顶部limit（顶部一般占用actionbar）、以及控制条手型模式部分可凸出屏幕的边距等
 */
class LayoutMargin {
    var marginStart: Int = 0
    var marginEnd: Int = 0
    var marginTop: Int = 0
    var marginBottom: Int = 0

    fun isAllZero(): Boolean {
        return marginStart == 0 &&
                marginEnd == 0 &&
                marginTop == 0 &&
                marginBottom == 0
    }
}
