package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction

import org.json.JSONObject

/**
 * The page's "setLocalStorage": keeps {"key": K, "data": V} in the local storage that "getLocalStorage" reads (the
 * preference "localStorage", a JSON object).
 */
class SetLocalStorageHandler : InnerBridgeHandler(METHOD_NAME), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        handle(data, function)
    }

    companion object {

        const val METHOD_NAME = "setLocalStorage"

        fun handle(data: String?, function: CallBackFunction? = null) {
            val json = JSONObject(data)
            val context = ConferenceManager.getInstance().context
            val storage = JSONObject(SharePrefUtils.getString(context, "localStorage", "{}") ?: "{}")
            storage.put(json.getString("key"), json.opt("data"))
            SharePrefUtils.putString(context, "localStorage", storage.toString())
            function?.onCallBack("{\"data\": true}")
        }
    }
}
