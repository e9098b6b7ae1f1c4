/*
 * Rewards a participant: the request's id and integer delta go to the in-meeting service, and its
 * result code becomes a true or bridgeError reply.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONObject

/**
 * 会中桥接响应-奖励与会人员
 */
class RewardHandler : BaseParticipantHandler("reward"), InConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, callBackFunction: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => reward $data")
        // A missing id or a non-integer delta makes the JSON getters throw out of handle, and no
        // callback is sent.
        val obj = JSONObject(data)
        val uid = obj.getString("id")
        val delta = obj.getInt("delta")
        // A result of 0 from reward means success. Any other value is reported as bridgeError 1.
        if (ConferenceManager.instance.inConferenceService.reward(uid, delta) == 0) {
            callBackFunction?.onCallBack("{\"data\": true}")
        } else {
            callBackFunction?.onCallBack("{\"bridgeError\": 1}")
        }
    }
}
