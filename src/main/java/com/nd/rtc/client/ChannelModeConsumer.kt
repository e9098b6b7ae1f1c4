/*
 * Reports the channel mode to an event handler, reading only the mode field from the conference
 * info it holds.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

import owt.conference.ConferenceInfo

/**
 *
 * 频道模式
 *
 */
internal class ChannelModeConsumer(val info : ConferenceInfo) : Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onChannelMode(info.mode)
    }
}
