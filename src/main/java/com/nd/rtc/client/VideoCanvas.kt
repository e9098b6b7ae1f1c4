package com.nd.rtc.client

import android.view.View

/**
 * The engine's canvas: the view that renders one stream of a user (its device and whether it is
 * the screen share) and the render mode.
 */
class VideoCanvas(
    var view: View?,
    var renderMode: Int,
    var userId: String = "",
    var deviceId: String = "0",
    var screencast: Boolean = false
)
