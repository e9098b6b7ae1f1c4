/*
 * Renderer creator that returns a new SurfaceEglRendererImpl with the given name on every create
 * call.
 */
package com.nd.rtc.client

import com.nd.rtc.client.renderer.IEglRenderer
import com.nd.rtc.client.renderer.SurfaceEglRendererImpl

class SurfaceRendererCreator : TextureViewRenderer.IEglRendererCreator {

    override fun create(name: String): IEglRenderer {
        return SurfaceEglRendererImpl(name)
    }

}
