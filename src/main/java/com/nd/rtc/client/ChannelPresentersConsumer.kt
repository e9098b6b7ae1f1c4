package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 *
 * 主持人 回调
 *
 */
internal class ChannelPresentersConsumer(val presenters : List<*>) : Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        // The list is star-projected, so the handler receives untyped entries.
        eventHandler.onChannelPresenters(presenters)
    }
}
