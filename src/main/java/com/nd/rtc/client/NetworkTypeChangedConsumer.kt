/*
 * Forwards the new network type code to an event handler's onNetworkTypeChanged callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 通知 网络类型 发生改变
 */
class NetworkTypeChangedConsumer(val networkType : Int) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onNetworkTypeChanged(networkType)
    }
}
