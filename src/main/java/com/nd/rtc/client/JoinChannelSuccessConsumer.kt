/*
 * Reports a successful join to a handler, wrapping the ConferenceInfo as a Channel and its own
 * participant as UserInfo, plus the client's elapsed value.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer
import owt.conference.ConferenceInfo

internal class JoinChannelSuccessConsumer(private val callback: JoinChannelCallback,
                                         private val info: ConferenceInfo) : Consumer<IRtcEngineEventHandler> {
    override fun accept(t: IRtcEngineEventHandler) {
        t.onJoinChannelSuccess(Channel(info), UserInfo(info.self(), info), callback.client.elapsed)
    }
}
