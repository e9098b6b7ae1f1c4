package com.nd.rtc.client.ui.views.widgets.gesture.touch.adapter

import android.view.TextureView

/**
 * What a GestureLayer zooms and pans: the video's TextureView, its frame's aspect ratio (null while unknown), whether
 * it plays full screen and plays at all, and the scale's bounds.
 */
interface IVideoTouchAdapter {
    val textureView: TextureView
    fun videoRatio(): Float?
    val isFullScreen: Boolean
    val isPlaying: Boolean
    fun maxScale(): Float
    fun minScale(): Float
}
