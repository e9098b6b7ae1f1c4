/*
 * Replies to a bridge call with the installed app's version code and version name as JSON, read
 * from the application context's package info. Nothing is cached, so each call reads the values
 * again.
 */
package com.nd.rtc.biz.activity.handler

import android.os.Build

import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction

import org.json.JSONObject

/**
 * 网页webview中增加获取APP版本信息的桥事件
 */
class GetAppVersionInfoHandler : PreConfBridge, BridgeEventHandler {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val context = webView!!.context
        val appContext = context.applicationContext
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        // Uses longVersionCode from API 28 (P) and the widened int versionCode before it, so the
        // reply always carries a Long.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
        val result = JSONObject()
        result.put("versionCode", versionCode)
        result.put("versionName", packageInfo.versionName)
        // With a null callback the values are computed, but no reply is sent.
        function?.onCallBack(result.toString())
    }

    override val eventName: String get() {
        return "getAppVersionInfo"
    }
}
