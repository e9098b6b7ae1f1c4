package com.nd.rtc.client

import android.view.Gravity
import android.widget.FrameLayout

/** The size that a renderer view takes in its parent so that a frame keeps its aspect ratio. */
object FrameScale {
    /**
     * The layout of a frame of [frameWidth] x [frameHeight] in a space of [viewWidth] x [viewHeight],
     * centred: [scaleMode] 1 fills the space (the frame's overflow is cut), any other fits the frame
     * inside it. Without a size on either side the view fills its parent.
     */
    fun calculateScale(viewWidth: Int, viewHeight: Int, frameWidth: Int, frameHeight: Int, scaleMode: Int): FrameLayout.LayoutParams {
        if (viewWidth <= 0 || viewHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) {
            return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        }
        val widthScale = viewWidth.toFloat() / frameWidth
        val heightScale = viewHeight.toFloat() / frameHeight
        val scale = if (scaleMode == 1) maxOf(widthScale, heightScale) else minOf(widthScale, heightScale)
        return FrameLayout.LayoutParams((frameWidth * scale).toInt(), (frameHeight * scale).toInt(), Gravity.CENTER)
    }
}
