/*
 * Wraps a message type and its JSON payload so that applying it to any engine event handler
 * delivers onOtherMessage.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

import org.json.JSONObject

internal class RtcEngineEventHandlerOnOtherSignalingMessage(
        private val type: String,
        private val data: JSONObject) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onOtherMessage(type, data)
    }
}
