/*
 * Adapts WebRTC's SurfaceEglRenderer to IEglRenderer. Frame listeners are wrapped in
 * EglFrameListener adapters kept in frameListenerMap, so each IEglRenderer listener maps to one
 * registered wrapper that can later be removed. The error callback is wrapped the same way.
 * Background colour, load listener and surface-size calls do nothing.
 */
package com.nd.rtc.client.renderer

import android.graphics.Bitmap
import com.nd.rtc.logger.Logger
import org.webrtc.EglRenderer
import org.webrtc.RendererCommon
import org.webrtc.SurfaceEglRenderer

class SurfaceEglRendererImpl(name: String) : SurfaceEglRenderer(name), IEglRenderer {

    private val frameListenerMap: HashMap<IEglRenderer.FrameListener, EglRenderer.FrameListener> by
    lazy { HashMap() }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun setBackgroundColor(color: Int) {

    }

    override fun setLoadListener(listener: IEglRenderer.ILoadListener?) {

    }

    override fun addFrameListener(
        listener: IEglRenderer.FrameListener,
        scale: Float,
        drawerParam: RendererCommon.GlDrawer?,
    ) {
        // A listener already in the map is ignored, so adding it twice registers one wrapper and
        // keeps the first scale and drawer.
        if (!frameListenerMap.containsKey(listener)) {
            val eglFrameListener = EglFrameListener(listener)
            frameListenerMap[listener] = eglFrameListener
            super.addFrameListener(eglFrameListener, scale, drawerParam)
        }
    }

    override fun addFrameListener(listener: IEglRenderer.FrameListener, scale: Float) {
        addFrameListener(listener, scale, null)
    }

    override fun removeFrameListener(listener: IEglRenderer.FrameListener) {
        // Unknown listeners are skipped; otherwise the stored wrapper is the object unregistered
        // from the superclass.
        frameListenerMap.remove(listener)?.let {
            super.removeFrameListener(it)
        }
    }

    override fun setErrorCallback(errorCallback: IEglRenderer.ErrorCallback?) {
        // A null errorCallback still installs a wrapper whose methods do nothing.
        super.setErrorCallback(object : EglRenderer.ErrorCallback {
            override fun onGlOutOfMemory() {
                errorCallback?.onGlOutOfMemory()
            }
            override fun onUncaughtException(throwable: Throwable) {
                errorCallback?.onUncaughtException(throwable)
            }
        })
    }

    override fun setName(name: String) {
        try {
            // Writes the superclass's private name field by reflection, so "cam" becomes "[cam] ";
            // failures are only logged.
            val field = EglRenderer::class.java.getDeclaredField("name")
            field.isAccessible = true
            field.set(this, "[$name] ")
        } catch (e: Exception) {
            Logger.error("SurfaceEglRendererImpl", "setTag to EglRenderer failed, ${e.message}", e)
        }
    }

    class EglFrameListener(private val listener: IEglRenderer.FrameListener) : EglRenderer.FrameListener {

        override fun onFrame(frame: Bitmap?) {
            listener.onFrame(frame)
        }

    }
}
