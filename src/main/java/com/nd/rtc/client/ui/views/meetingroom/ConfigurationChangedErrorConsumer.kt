/*
 * Logs any error from the configuration-change stream as a warning, with its message and
 * throwable, under the meeting room tag.
 */
package com.nd.rtc.client.ui.views.meetingroom

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

/**
 * Logs errors of the configuration change stream.
 */
internal object ConfigurationChangedErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.warn("MeetingRoomActivity", "configurationChangedPublish onError:" + t.message, t)
    }
}
