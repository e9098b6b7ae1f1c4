package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.app.Activity
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONObject

/**
 * The page's "controlWindow" ({"type": "close" | "minimize" | "maximize"}): closes the page's window, moves the app
 * to the background, or leaves the window as it is (a phone's page fills the screen already).
 */
internal class ControlWindowHandler : InnerBridgeHandler("controlWindow"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val activity = webView?.context as? Activity
        if (activity == null) {
            Logger.error(TAG, "$eventName failed, context isn't activity")
            function?.onCallBack(BRIDGE_ERROR)
            return
        }
        when (JSONObject(data ?: "{}").optString("type")) {
            "close" -> activity.finish()
            "minimize" -> activity.moveTaskToBack(true)
            "maximize" -> Unit
            else -> {
                function?.onCallBack(BRIDGE_ERROR)
                return
            }
        }
        function?.onCallBack(BRIDGE_OK)
    }
}
