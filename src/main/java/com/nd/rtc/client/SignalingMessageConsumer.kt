/*
 * Consumer that passes one custom signaling message and its sender and recipient ids to each event
 * handler.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer
import org.json.JSONObject

class SignalingMessageConsumer(private val data: JSONObject, private val fromUid: String?, private val toUid: String?) : Consumer<IRtcEngineEventHandler> {

    override fun accept(t: IRtcEngineEventHandler) {
        t.onCustomMessage(data, fromUid, toUid)
    }
}
