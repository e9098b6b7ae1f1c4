/*
 * Replies synchronously with the SDK language from LocaleUtils, wrapped as {"data": lang}; the
 * request data is only logged.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.sdk.adapter.client.utils.LocaleUtils
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

class GetLanguageTypeHandler : InnerBridgeHandler("getLanguageType"), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info(TAG, "handler => $eventName $data")
        // No input is parsed, so any data, including null, gets the same answer.
        val json = JSONObject().also {
            /**
             * 获取 Sdk 语言
             */
            it.put("data", LocaleUtils.getLang())
        }
        function?.onCallBack(json.toString())
    }
}
