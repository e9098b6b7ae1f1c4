/*
 * Forwards a log line sent from page script to the app Logger at the level named in its JSON
 * payload, then answers the caller with a fixed success reply.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

class LogHandler : InnerBridgeHandler(METHOD_NAME), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        handle(data, function)
    }

    companion object {

        const val METHOD_NAME = "log"

        /**
         * A missing tag or level falls back to a default, but a missing message makes getString
         * throw before anything is logged or answered.
         */
        fun handle(data: String?, function: CallBackFunction? = null) {
            val json = JSONObject(data)
            val tag = json.optString("tag", "NDRTCWebView")
            val level = json.optString("level", "INFO")
            val message = json.getString("message")
            // Matching is exact and case-sensitive, so "error" or "TRACE" logs nothing yet still
            // gets the success reply.
            when (level) {
                "ERROR" -> Logger.error(tag, message)
                "WARN" -> Logger.warn(tag, message)
                "DEBUG" -> Logger.debug(tag, message)
                "INFO" -> Logger.info(tag, message)
            }
            function?.onCallBack("{\"data\": true}")
        }
    }

}
