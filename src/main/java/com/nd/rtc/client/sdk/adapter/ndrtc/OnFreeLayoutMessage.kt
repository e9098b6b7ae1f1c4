/*
 * Defers a free-layout message callback, carrying the JSON payload and a sender that may be null
 * and is passed on as is.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import org.json.JSONObject

internal class OnFreeLayoutMessage(
        private val data: JSONObject,
        private val from: String?
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onFreeLayoutMessage(data, from)
    }
}
