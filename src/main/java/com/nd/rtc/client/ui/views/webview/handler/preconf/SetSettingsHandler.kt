/*
 * Saves the settings JSON sent by the page in shared preferences under "webViewSettings" and
 * replies {"data": true}.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import org.json.JSONObject

class SetSettingsHandler : InnerBridgeHandler("setSettings"), PreConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        // Parsing and re-serializing means malformed JSON throws here and nothing is stored.
        val dataObj = JSONObject(data)
        SharePrefUtils.putString(webView!!.context, "webViewSettings", dataObj.toString())
        function?.onCallBack("{\"data\": true}")
    }
}
