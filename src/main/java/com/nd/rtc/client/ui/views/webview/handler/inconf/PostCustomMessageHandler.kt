/*
 * Sends a custom signaling message from the page. The request's action and data go to the
 * in-meeting signaling controller, aimed at one user when to is given and with a null target
 * otherwise. The companion method can run without a web view, and the bridge override only
 * forwards to it.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CommonBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONObject

/**
 * 会中桥接响应-发送信令
 */
class PostCustomMessageHandler : InnerBridgeHandler("postCustomMessage"), CommonBridge {

    companion object {
        const val METHOD_NAME = "postCustomMessage"

        fun handle(data: String?, callBackFunction: CallBackFunction? = null) {
            Logger.info("BridgeHandler", "handler => $METHOD_NAME $data")
            val obj = JSONObject(data)
            val cmd = obj.getString("action")
            val joData = obj.getJSONObject("data")
            val toUid = obj.optString("to", null)
            // A return of 0 from sendSignaling counts as success, and any other value is reported
            // as bridgeError 1.
            if (ConferenceManager.instance.inConferenceService.inConferenceSignalingController
                    .sendSignaling(cmd, joData, toUid) == 0
            ) {
                callBackFunction?.onCallBack("{\"data\": true}")
            } else {
                callBackFunction?.onCallBack("{\"bridgeError\": 1}")
            }
        }
    }

    override fun handle(webView: BridgeWebView?, data: String?, callBackFunction: CallBackFunction?) {
        handle(data, callBackFunction)
    }
}
