/*
 * Defers a join-success callback, reducing the stored channel and user objects to their ids only
 * when invoked.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.Channel
import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnJoinChannelSuccess(
        private val channel: Channel,
        private val userInfo: UserInfo,
        private val elapsed: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        // A null channel id is passed on as an empty string.
        handler.onJoinChannelSuccess(channel.id.orEmpty(), userInfo.id, elapsed)
    }
}
