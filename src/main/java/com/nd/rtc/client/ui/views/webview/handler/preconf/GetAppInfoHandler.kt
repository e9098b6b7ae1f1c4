/*
 * Reports the application name, version and pack mode to the page. The values are read from the
 * package manager and from the hosting Activity's intent extras.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.app.Activity

import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

/**
 * 与h5一致, getAppInfo
 */
class GetAppInfoHandler : InnerBridgeHandler("getAppInfo"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val appName: String
        val appVersion: String
        val rtcVersion: String
        val packMode: String

        // Any failure here, such as a null web view or a context that is not an Activity, is
        // logged and answered with a bridge error. The return keeps a partial result from being
        // sent, and it also lets the four vals below be read as definitely assigned.
        try {
            val pm = webView!!.context.packageManager
            val packageInfo = pm.getPackageInfo(webView.context.packageName, 0)

            appName = webView.context.resources.getString(packageInfo!!.applicationInfo.labelRes)
            appVersion = packageInfo.versionName
            // rtcVersion is always the same as the app's versionName.
            rtcVersion = appVersion
            val isApp = MainConferenceWebDelegate.Builder(webView.context, (webView.context as Activity).intent.extras).app
            packMode = if (isApp) "alone" else "integrateIM"
        } catch (e: Exception) {
            Logger.error("BridgeHandler",
                    "${eventName} failed ${e.message}", e)
            function?.onCallBack("{\"bridgeError\": 1}")
            return
        }

        val retObj = JSONObject()
        retObj.put("appName",appName)
        retObj.put("appVersion",appVersion)
        retObj.put("rtcVersion",rtcVersion)
        retObj.put("packMode",packMode)

        function?.onCallBack(retObj.toString())
    }
}
