package com.nd.rtc.client

import android.view.View

/**
 * The engine's canvas: the view that renders one stream of a user (its device and whether it is
 * the screen share) and the render mode, and the size of the last frame that the view was scaled to.
 */
class VideoCanvas(
    val view: View?,
    var renderMode: Int,
    var userId: String = "",
    var deviceId: String = "0",
    var screencast: Boolean = false
) {
    var frameWidth: Int = 0
    var frameHeight: Int = 0

    /** The render mode as the frame scale reads it: 1 fills the view, any other fits the frame in it. */
    val scaleMode: Int
        get() = renderMode
}
