/*
 * Event delivering a signaling JSON payload with its sender and recipient.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import org.json.JSONObject

class CustomMessage(private val data : JSONObject, private val from: String?, private val to : String?) :
    (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        // Both ids must be non-null; a null one throws at invocation, not at construction.
        handler.onSignalingReceived(data, from!!, to!!)
    }
}
