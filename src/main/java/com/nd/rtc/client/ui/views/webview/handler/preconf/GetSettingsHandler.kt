/*
 * Returns the stored webViewSettings JSON, or "{}" when none is saved, to the bridge caller. It
 * then pushes the same string to the page handler named by callbackMethodName in the request data.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import org.json.JSONObject

internal class GetSettingsHandler : InnerBridgeHandler("getSettings"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val callbackMethodName = JSONObject(data).getString("callbackMethodName")

        val settings = SharePrefUtils.getString(webView!!.context, "webViewSettings", "{}")

        function?.onCallBack(settings)

        // Posted to the view, so this runs after the direct callback above has returned.
        webView.post { webView.callHandler(callbackMethodName, settings, null) }
    }
}
