/*
 * Closes the hosting Activity on the page's gotoDesktop call and replies with an empty JSON
 * object. When the context isn't an Activity, it logs the failure and replies with bridgeError 1.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.app.Activity
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

internal class GotoDesktopHandler : InnerBridgeHandler("gotoDesktop"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        // A null webView gives a null context here, which falls into the error branch.
        webView?.context.let {
            if (it is Activity) {
                it.finish()
                function?.onCallBack("{}")
            } else {
                Logger.error("BridgeHandler", "$eventName failed, context isn't activity")

                function?.onCallBack("{\"bridgeError\": 1}")
            }
        }
    }
}
