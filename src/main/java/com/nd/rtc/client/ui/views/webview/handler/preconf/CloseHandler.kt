package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.app.Activity
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

/**
 * The page's "close": closes the conference portal's page.
 */
internal class CloseHandler : InnerBridgeHandler("close"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val activity = webView?.context as? Activity
        if (activity == null) {
            Logger.error(TAG, "$eventName failed, context isn't activity")
            function?.onCallBack(BRIDGE_ERROR)
            return
        }
        function?.onCallBack(BRIDGE_OK)
        activity.finish()
    }
}
