/*
 * Reads one value from a page-level key-value store, which is kept as a single JSON object string
 * in shared preferences under "localStorage". handle looks up the requested key and replies with
 * {"data": value}, or with {} when the key is absent.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

class GetLocalStorageHandler : InnerBridgeHandler("getLocalStorage"), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info(TAG, "handler => $eventName $data")
        // key is required; a missing key or malformed data throws JSONException, and no reply is
        // sent.
        val key = JSONObject(data).getString("key")
        val json = JSONObject()

        // The "{}" default makes a store that was never written behave as empty; e.g. stored
        // {"theme":"dark"} with key "theme" replies {"data":"dark"}.
        SharePrefUtils.getString(webView!!.context, "localStorage", "{}")?.let {
            val localStorageMap = JSONObject(it)
            if (localStorageMap.has(key)) {
                json.put("data", localStorageMap.get(key))
            }
        }
        function?.onCallBack(json.toString())
    }

}
