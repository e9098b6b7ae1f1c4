/*
 * Hands the list of presenter ids to an event handler's onChannelPresenters callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 *
 * 主持人 回调
 *
 */
internal class ChannelPresentersConsumer(val presenters : List<String>) : Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onChannelPresenters(presenters)
    }
}
