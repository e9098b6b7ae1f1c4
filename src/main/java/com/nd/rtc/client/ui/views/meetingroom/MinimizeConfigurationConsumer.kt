package com.nd.rtc.client.ui.views.meetingroom

import android.content.res.Configuration
import io.reactivex.functions.Consumer

/**
 * Enters picture-in-picture mode once the configuration has changed.
 */
internal class MinimizeConfigurationConsumer(private val doEnterPictureInPictureModeFun: () -> Unit) : Consumer<Configuration> {
    override fun accept(t: Configuration) {
        // The configuration value is ignored. Any emission enters picture-in-picture.
        doEnterPictureInPictureModeFun.invoke()
    }
}
