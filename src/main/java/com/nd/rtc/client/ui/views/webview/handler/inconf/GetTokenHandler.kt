/*
 * Answers getToken by fetching the current authorization and replying with its token. The request
 * passes through the scheduler transformer and then the error-handler transformer, which receives
 * the web view's context. Any error that still reaches the subscriber replies with a bridgeError
 * object.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

/**
 * 会议内的getToken消息体处理
 */
internal class GetTokenHandler : InnerBridgeHandler("getToken"), InConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => getToken $data")
        AuthServiceManager.getAuthorization(false).compose(ServiceApiSchedulersTransformer())
                .compose(ServiceApiErrorHandlerTransformer(webView!!.context))
                .subscribe({
                    val json = JSONObject()
                    // If putting the token fails, the error is logged and an empty object is still
                    // sent, so the page gets a reply on this path either way.
                    try {
                        json.put("token", it.token)
                    } catch (e: Exception) {
                        Logger.error("BridgeHandler", "getToken failed ${e.message}", e)
                    }
                    function?.onCallBack(json.toString())
                }, {
                    Logger.error("BridgeHandler", "$eventName failed,  ${it.message}", it)
                    function?.onCallBack("{\"bridgeError\": 1}")
                })
    }

}
