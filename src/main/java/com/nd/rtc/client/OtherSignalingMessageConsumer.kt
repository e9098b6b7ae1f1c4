/*
 * Passes a signaling message, as its type string and its JSON body, to the event handler's
 * onOtherSignalingMessage callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

import org.json.JSONObject

/**
 * 其他信令消息
 */
internal class OtherSignalingMessageConsumer(private val messageType: String, private val message: JSONObject) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onOtherSignalingMessage(messageType, message)
    }
}
