/*
 * Declares the handler for incoming signaling payloads with their sender and recipient.
 */
package com.nd.rtc.client.signaling

import org.json.JSONObject

interface SignalingCallback {

    /**
     * 收到信令消息
     */
    fun onSignalingReceived(data: JSONObject, from: String, to: String)

}
