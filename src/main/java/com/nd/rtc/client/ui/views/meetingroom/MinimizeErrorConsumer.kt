package com.nd.rtc.client.ui.views.meetingroom

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

/**
 * Logs errors while minimizing the meeting room.
 */
internal object MinimizeErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // This only logs the failure; nothing is retried here.
        Logger.warn("MeetingRoomActivity", "onMinimize onError:" + t.message, t)
    }

}
