/*
 * A single shared consumer that reports a server disconnect as leaving the channel, passing null.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 服务端断开
 */
internal object ServerDisconnectedConsumer : Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler) {
        eventHandler.onLeaveChannel(null)
    }
}
