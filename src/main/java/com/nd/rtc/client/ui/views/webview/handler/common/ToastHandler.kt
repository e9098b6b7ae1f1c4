package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction

import org.json.JSONObject

/** The page's "toast": shows its message ({"message": TEXT}) as a toast. */
class ToastHandler : InnerBridgeHandler(METHOD_NAME), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        handle(data, function)
    }

    companion object {

        const val METHOD_NAME = "toast"

        fun handle(data: String?, function: CallBackFunction? = null) {
            ToastUtils.toast(JSONObject(data).getString("message"))
            function?.onCallBack("{\"data\": true}")
        }
    }
}
