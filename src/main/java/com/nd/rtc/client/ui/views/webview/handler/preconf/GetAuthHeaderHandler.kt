/*
 * Gives the page the headers it needs for authenticated requests: the app id from
 * ConferenceManager and a token from AuthServiceManager.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

/**
 * 与h5一致, getAuthHeader
 */
class GetAuthHeaderHandler : InnerBridgeHandler("getAuthHeader"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val json = JSONObject()

        json.put("sdp-app-id", ConferenceManager.instance.appId)

        try {
            // blockingFirst waits on the calling thread for the first authorization. If that
            // fails, the error is logged and the reply carries only the app id.
            json.put("nd-meeting-token", AuthServiceManager.getAuthorization(false)
                    .blockingFirst().token)
        } catch (e: Exception) {
            Logger.error("BridgeHandler", "get auth failed", e)
        }

        function?.onCallBack(json.toString())
    }
}
