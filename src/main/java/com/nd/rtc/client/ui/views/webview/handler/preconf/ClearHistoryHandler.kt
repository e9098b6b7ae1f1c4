/*
 * Clears the bridge web view's back/forward history when the page asks. clearHistory is posted to
 * the view's message queue, so the true reply is sent before the history is actually cleared.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CommonBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction

class ClearHistoryHandler : InnerBridgeHandler("clearHistory"), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        webView?.post {
            webView.clearHistory()
        }
        function?.onCallBack("{\"data\": true}")
    }

}
