package com.nd.rtc.client

import android.view.View

/** What a renderer was set up with, so that a listener can set it up again with the same. */
class InitRendererContext(
    val client: NdConferenceClient,
    val renderer: View,
    val userId: String,
    val deviceId: String,
    val screencast: Boolean
)
