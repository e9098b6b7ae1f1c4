/*
 * Initializes a TextureViewRenderer for one user and device when invoked with an EGL context,
 * which may be null, using a pixel-buffer config and a GlRectDrawer. It also registers a listener
 * for decoded frame size changes. When a frame of a new size arrives for the matching canvas, the
 * canvas stores that size. A layout is then computed with FrameScale from the view's measured
 * size, the frame size and the canvas scale mode, and posted to the view.
 */
package com.nd.rtc.client

import android.view.View
import org.webrtc.EglBase
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon

internal class InitRendererLambda(private val client: NdConferenceClient,
                                 private val renderer: View,
                                 private val userId: String,
                                 private val deviceId: String,
                                 private val screencast: Boolean,
                                 private val rendererEvents: RendererCommon.RendererEvents,
                                 private val frameWidth: Int,
                                 private val frameHeight: Int) : Function1<EglBase.Context?, Unit> {
    override fun invoke(eglContext: EglBase.Context?) {
        // The cast throws ClassCastException for any other View type; after it, renderer is
        // smart-cast to TextureViewRenderer.
        renderer as TextureViewRenderer
        renderer.init(userId, deviceId, screencast, eglContext, rendererEvents, EglBase.CONFIG_PIXEL_BUFFER, GlRectDrawer(), object : TextureViewRenderer.OnEglRendererListener {
            override fun onFrameResolutionChanged(canvas: VideoCanvas, videoWidth: Int, videoHeight: Int, rotation: Int) {
                // Events for another user's canvas or another view are ignored, so this listener
                // only resizes its own view.
                if (canvas.userId != userId || canvas.view != renderer) {
                    return
                }

                val oldWidth = canvas.frameWidth
                val oldHeight = canvas.frameHeight

                // For example, 640x480 followed by 640x480 does nothing, while 640x480 followed by
                // 480x640 stores the new size and posts a relayout.
                if (oldWidth != videoWidth || oldHeight != videoHeight) {
                    canvas.frameWidth = videoWidth
                    canvas.frameHeight = videoHeight

                    if (canvas.view is SurfaceViewRendererExt) {
                        // post queues the change on the view; the measured size and the frame size
                        // are read when the runnable runs.
                        canvas.view.post {
                            (canvas.view as SurfaceViewRendererExt).setLayoutParams(FrameScale.calculateScale(renderer.measuredWidth, renderer.measuredHeight, canvas.frameWidth, canvas.frameHeight, canvas.scaleMode))
                        }
                    }

                    if (canvas.view is TextureViewRenderer) {
                        canvas.view.post {
                            (canvas.view as TextureViewRenderer).setLayoutParams(FrameScale.calculateScale(renderer.measuredWidth, renderer.measuredHeight, canvas.frameWidth, canvas.frameHeight, canvas.scaleMode))
                        }
                    }
                }
            }
        },
                frameWidth,
                frameHeight, client)
    }
}
