/*
 * Contract for bridge handlers: an event name used to route calls, and handle, which replies
 * through the optional callback.
 */
package com.nd.rtc.client.ui.views.webview.handler

import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction

interface BridgeEventHandler {
    val eventName: String

    @Throws(Exception::class)
    fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?)
}
