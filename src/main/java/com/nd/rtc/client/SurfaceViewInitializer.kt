/*
 * Initializes the given view, cast to SurfaceViewRenderer, with the supplied EGL context and
 * events, the pixel-buffer EGL config and a new GlRectDrawer; other view types fail the cast.
 */
package com.nd.rtc.client

import android.view.View
import org.webrtc.EglBase
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

class SurfaceViewInitializer(private val renderer: View, private val rendererEvents: RendererCommon.RendererEvents) : (EglBase.Context?) -> Unit {

    override operator fun invoke(context: EglBase.Context?) {
        (renderer as SurfaceViewRenderer).init(context, rendererEvents, EglBase.CONFIG_PIXEL_BUFFER, GlRectDrawer())
    }
}
