/*
 * Delivers the channel-wide audio mute state, together with whether users may unmute themselves,
 * to an event handler's onChannelAudioMuted callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 *
 * 全体禁言状态回调
 *
 */
internal class ChannelAudioMutedConsumer(private val isAudioMuted: Boolean, private val allowUnmuteBySelf: Boolean) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onChannelAudioMuted(isAudioMuted, allowUnmuteBySelf)
    }
}
