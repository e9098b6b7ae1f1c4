/*
 * Declares a GL drawing contract: draw a VideoFrame into a viewport with an extra transform
 * matrix, redraw the most recent frame, and release resources.
 */
package com.nd.rtc.client.renderer

import android.graphics.Matrix
import org.webrtc.RendererCommon
import org.webrtc.VideoFrame

interface IFrameDrawer {
    fun release()
    fun drawFrame(
        frame: VideoFrame,
        drawer: RendererCommon.GlDrawer,
        additionalRenderMatrix: Matrix,  // 额外的变换矩阵
        viewportX: Int,
        viewportY: Int,
        viewportWidth: Int,
        viewportHeight: Int
    )

    /**
     * Draws the most recently drawn frame.
     */
    fun drawLastFrame(
        matrix: Matrix,
        viewportX: Int,
        viewportY: Int,
        viewportWidth: Int,
        viewportHeight: Int
    )
}
