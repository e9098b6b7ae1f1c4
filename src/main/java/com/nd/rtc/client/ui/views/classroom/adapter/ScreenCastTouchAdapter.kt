/*
 * Adapts a screen-cast render view to the touch-gesture contract. It exposes the render view's
 * view as a TextureView and its frame aspect ratio, reports full screen and playing as always
 * true, and limits scale to between 1x and 3x.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.view.TextureView

import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.sdk.adapter.VideoCanvas
import com.nd.rtc.client.ui.views.widgets.gesture.touch.adapter.IVideoTouchAdapter

class ScreenCastTouchAdapter(private val screenCastView: VideoCanvas.RenderView<*>) : IVideoTouchAdapter {

    override val textureView: TextureView get() {
        // The cast requires a TextureView-backed render view; ScreenCastViewHolder builds this
        // adapter only after checking for one.
        return screenCastView.view as TextureView
    }

    override fun videoRatio(): Float? {
        return (screenCastView as IRenderView).getFrameAspectRatio()
    }

    override val isFullScreen: Boolean get() {
        return true
    }

    override val isPlaying: Boolean get() {
        return true
    }

    override fun maxScale(): Float {
        return 3.0f
    }

    override fun minScale(): Float {
        return 1.0f
    }
}
