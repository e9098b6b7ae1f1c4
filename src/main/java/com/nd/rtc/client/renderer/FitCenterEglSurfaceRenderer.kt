/*
 * Renders WebRTC video frames onto a SurfaceHolder surface and reports first-frame and resolution
 * events to an optional RendererEvents listener. Each frame passes through
 * updateFrameDimensionsAndReportEvents before reaching the FitCenterEglRenderer superclass. The
 * pause flag and the last reported geometry are shared state guarded by layoutLock. The pause and
 * fps setters update that flag before delegating, and no events fire while it is set. Surface
 * callbacks create the EGL surface and, on destruction, wait for its release.
 */
package com.nd.rtc.client.renderer

import android.view.SurfaceHolder
import java.util.concurrent.CountDownLatch
import org.webrtc.EglBase
import org.webrtc.Logging
import org.webrtc.RendererCommon
import org.webrtc.ThreadUtils
import org.webrtc.VideoFrame

class FitCenterEglSurfaceRenderer(name: String ):FitCenterEglRenderer(name), SurfaceHolder.Callback{

    private var rendererEvents: RendererCommon.RendererEvents? = null

    /**
     * Guards the pause flag and the last reported geometry, which both the setters and onFrame
     * touch.
     */
    private val layoutLock = Any()
    private var isRenderingPaused = false
    private var isFirstFrameRendered = false
    /**
     * Holds the last reported rotated size and rotation; init zeroes them, so the first non-empty
     * frame counts as a change.
     */
    private var rotatedFrameWidth = 0
    private var rotatedFrameHeight = 0
    private var frameRotation = 0

    /**
     * RendererCommon.RendererEvents: 用于获取第一帧渲染事件，以及获取帧大小变化事件
     */
    override fun init(
        sharedContext: EglBase.Context?,
        rendererEvents: RendererCommon.RendererEvents?,
        configAttributes: IntArray,
        drawer: RendererCommon.GlDrawer
    ) {
        ThreadUtils.checkIsOnMainThread()
        this.rendererEvents = rendererEvents
        // Reset on each init so a reused renderer reports its first frame and resolution again;
        // the pause flag is not reset.
        synchronized(layoutLock) {
            isFirstFrameRendered = false
            rotatedFrameHeight = 0
            rotatedFrameWidth = 0
            frameRotation = 0
        }
        super.init(sharedContext, configAttributes, drawer)
    }



    /**
     * Passes null events, so no first-frame or resolution callbacks are made.
     */
    override fun init(
        sharedContext: EglBase.Context?,
        configAttributes: IntArray,
        drawer: RendererCommon.GlDrawer
    ) { init(sharedContext, null, configAttributes, drawer) }

    override fun setFpsReduction(fps: Float) {
        // Only exactly 0 fps counts as paused; 0.5 fps still lets events fire.
        synchronized(layoutLock) { isRenderingPaused = fps == 0.0f }
        super.setFpsReduction(fps)
    }

    override fun disableFpsReduction() {
        synchronized(layoutLock) { isRenderingPaused = false }
        super.disableFpsReduction()
    }

    override fun pauseVideo() {
        synchronized(layoutLock) { isRenderingPaused = true }
        super.pauseVideo()
    }

    // VideoSink interface.
    override fun onFrame(frame: VideoFrame?) {
        updateFrameDimensionsAndReportEvents(frame)
        super.onFrame(frame)
    }

    // SurfaceHolder.Callback interface.
    override fun surfaceCreated(holder: SurfaceHolder) {
        ThreadUtils.checkIsOnMainThread()
        createEglSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        ThreadUtils.checkIsOnMainThread()
        val completionLatch =
            CountDownLatch(1)
        releaseEglSurface { completionLatch.countDown() }
        // Blocks the main thread until the release callback runs, so the EGL side has stopped
        // using the surface before this callback returns.
        ThreadUtils.awaitUninterruptibly(completionLatch)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        ThreadUtils.checkIsOnMainThread()
        // Only logs; size changes are not forwarded from here.
        logD("surfaceChanged: format: $format size: ${width}x${height}")
    }

    private fun updateFrameDimensionsAndReportEvents(frame: VideoFrame?) {
        synchronized(layoutLock) {
            if (!isRenderingPaused) {

                if (!isFirstFrameRendered) {
                    isFirstFrameRendered = true
                    logD("Reporting first rendered frame.")

                    rendererEvents?.onFirstFrameRendered()

                }

                // Compares rotated values: a 640x480 buffer at rotation 90 is stored as 480x640
                // with rotation 90, and later frames with the same geometry report nothing.
                if (rotatedFrameWidth != frame!!.rotatedWidth
                    || rotatedFrameHeight != frame.rotatedHeight
                    || frameRotation != frame.rotation
                ) {
                    logD(
                        "Reporting frame resolution changed to ${frame.buffer.width}x${frame.buffer.height} with rotation ${frame.rotation}"
                    )

                    // The callback gets the unrotated buffer size plus the rotation, so the
                    // example above reports (640, 480, 90).
                    if (rendererEvents != null) { //onFrameResolutionChanged 告诉frame的 width, height, rotation  注意这里, 也是给外部帧获得宽高比，大小等信息
                        rendererEvents?.onFrameResolutionChanged(
                            frame.buffer.width,
                            frame.buffer.height,
                            frame.rotation
                        )
                    }

                    rotatedFrameWidth = frame.rotatedWidth
                    rotatedFrameHeight = frame.rotatedHeight
                    frameRotation = frame.rotation

                }
            }
        }
    }

    private fun logD(string: String) { Logging.d(TAG, "$name: $string") }

    override fun setName(name: String) {
        this.name = name
    }

    companion object {
        private val TAG: String = "FitCenterEglSurfaceRenderer"
    }

}
