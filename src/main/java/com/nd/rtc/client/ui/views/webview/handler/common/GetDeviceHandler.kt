/*
 * Replies synchronously with a JSON description of the device: a fixed platform code, the Android
 * id from SharePrefUtils, the device type from ScreenUtils, and a fixed bridge version string.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction

import org.json.JSONObject

class GetDeviceHandler : InnerBridgeHandler("getDevice"), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        // 获取设备信息
        val json = JSONObject().apply {
            put("platform", 3)
            // webView must be non-null here; otherwise the !! throws before any reply is sent.
            put("deviceId", SharePrefUtils.getAndroidId(webView!!.context))
            put("deviceType", ScreenUtils.getCurrentDeviceType(webView.context))
            put("bridgeVersion", "3.0.1")
        }
        function?.onCallBack(json.toString())
    }
}
