/*
 * Renderer creator that returns a new FitCenterEglSurfaceRenderer with the given name on every
 * create call.
 */
package com.nd.rtc.client

import com.nd.rtc.client.renderer.FitCenterEglSurfaceRenderer
import com.nd.rtc.client.renderer.IEglRenderer

class FitCenterRendererCreator : TextureViewRenderer.IEglRendererCreator {

    override fun create(name: String): IEglRenderer {
        return FitCenterEglSurfaceRenderer(name)
    }

}
