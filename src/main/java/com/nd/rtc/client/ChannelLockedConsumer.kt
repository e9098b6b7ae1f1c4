/*
 * Forwards whether the channel is locked to an event handler's onChannelLocked callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 频道锁定状态回调
 */
internal class ChannelLockedConsumer(val isLocked: Boolean): Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onChannelLocked(isLocked)
    }
}
