/*
 * Event reporting one user's chat-mute state; unlike the flag events, that state is read from
 * outer's engine when invoked, not at construction.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class ChannelExtensionChatMuted(private val userInfo: UserInfo, private val outer: RtcEventHandler) :
    (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onChatMuted(userInfo.id, outer.engine.chatMuted(userInfo))
    }
}
