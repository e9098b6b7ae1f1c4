/*
 * Answers whether a given bridge event has any registered handler. The map passed in is the
 * registry of handlers keyed by event name. handle reads handlerName from the request JSON, looks
 * it up, and replies with {"data": true} or {"data": false}.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventName
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

/**
 * # am.canIUse
 *
 * 该接口用于判断当前环境是否支持某个API
 */
class CanIUseHandler (private val bridgeHandlerMap: Map<String, List<BridgeEventHandler>>) : InnerBridgeHandler(BridgeEventName.CAN_I_USE) {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info(TAG, "handler => canIUse $data")
        // A malformed data string makes this constructor throw JSONException, and handle then ends
        // without calling back.
        val json = JSONObject(data)
        val handlerName = json.optString("handlerName")
        val bridgeHandlers = bridgeHandlerMap[handlerName]
        // A name mapped to an empty list counts as unusable, the same as an absent one; e.g.
        // {"handlerName":"getDevice"} gives true only if that key maps to at least one handler.
        val canIUse = bridgeHandlers != null && bridgeHandlers.isNotEmpty()

        val response = JSONObject().apply {
            put("data", canIUse)
        }
        function?.onCallBack(response.toString())
    }
}
