/*
 * Adapts a renderer View to the SDK's render-view interface. Each setter checks the view's actual
 * class and forwards only to classes that support the call, doing nothing otherwise. The adapter
 * registers itself as the renderer's listener and relays loading events to the app's listener.
 * That listener is held through a SoftReference, so relaying stops once the reference is cleared.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.view.View

import com.nd.rtc.client.IRendererView
import com.nd.rtc.client.TextureViewRenderer
import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.sdk.adapter.VideoCanvas

import java.lang.ref.SoftReference

import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

class VideoRenderView(view: View) : VideoCanvas.RenderView<View>(view), IRenderView, IRendererView.IRenderListener {

    /**
     * The garbage collector may clear this reference under memory pressure, and later loading
     * events are then dropped without notice.
     */
    private var renderListener: SoftReference<IRenderView.IRenderListener>? = null

    /**
     * Only SurfaceViewRenderer receives layer-ordering calls; other views ignore them, as in
     * setZOrderOnTop.
     */
    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        val view = view
        if (view is SurfaceViewRenderer) {
            view.setZOrderMediaOverlay(isMediaOverlay)
        }
    }

    override fun setZOrderOnTop(onTop: Boolean) {
        val view = view
        if (view is SurfaceViewRenderer) {
            view.setZOrderOnTop(onTop)
        }
    }

    /**
     * Maps 1 to SCALE_ASPECT_FIT and any other value to SCALE_ASPECT_FILL; for example, (1, 0)
     * fits matching orientations and fills mismatched ones. Views of other classes ignore the
     * call.
     */
    override fun setScalingType(scalingTypeMatchOrientation: Int, scalingTypeMismatchOrientation: Int) {
        val view = view
        if (view is SurfaceViewRenderer) {
            val typeMatch = if (scalingTypeMatchOrientation == 1) RendererCommon.ScalingType.SCALE_ASPECT_FIT
            else RendererCommon.ScalingType.SCALE_ASPECT_FILL
            val typeMismatch = if (scalingTypeMismatchOrientation == 1) RendererCommon.ScalingType.SCALE_ASPECT_FIT
            else RendererCommon.ScalingType.SCALE_ASPECT_FILL
            view.setScalingType(typeMatch, typeMismatch)
        } else if (view is TextureViewRenderer) {
            val typeMatch = if (scalingTypeMatchOrientation == 1) RendererCommon.ScalingType.SCALE_ASPECT_FIT
            else RendererCommon.ScalingType.SCALE_ASPECT_FILL
            val typeMismatch = if (scalingTypeMismatchOrientation == 1) RendererCommon.ScalingType.SCALE_ASPECT_FIT
            else RendererCommon.ScalingType.SCALE_ASPECT_FILL
            view.setScalingType(typeMatch, typeMismatch)
        }
    }

    override fun setRenderListener(listener: IRenderView.IRenderListener?) {
        // Returns early when the listener is unchanged. A null listener also returns here once the
        // soft reference is cleared, leaving this adapter registered on the view.
        if (renderListener?.get() == listener) return

        val view = view
        // Nothing is stored when the view cannot report render events.
        if (view is IRendererView) {
            if (listener != null) {
                renderListener = SoftReference(listener)
                view.setRenderListener(this)
            } else {
                renderListener = null
                view.setRenderListener(null)
            }
        }
    }

    override fun setBackgroundColor(color: Int) {
        val view = view
        if (view is IRendererView) {
            view.setBackgroundColor(color)
        }
    }

    /**
     * Unlike the other methods, this casts without a check and throws if the view is not an
     * IRendererView.
     */
    override fun getFrameAspectRatio(): Float? {
        return (view as IRendererView).getFrameAspectRatio()
    }

    /**
     * Called by the renderer view and passed on only while the app's listener is still reachable.
     */
    override fun onLoading() {
        renderListener?.get()?.onLoading()
    }

    override fun onLoadingComplete() {
        renderListener?.get()?.onLoadingComplete()
    }

    /**
     * Does nothing; the listener is never attached to the view.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {

    }

    /**
     * Does nothing; fullscreen requests are not relayed.
     */
    override fun setOnFullscreenListener(listener: VideoCanvas.OnFullscreenListener?) {

    }
}
