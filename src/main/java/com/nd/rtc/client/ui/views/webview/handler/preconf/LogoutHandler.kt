/*
 * Handles the page's logout bridge call. It logs out of the service layer, clears WebView cookies
 * and, on the view's thread, the WebView cache, then answers {"data": true}.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.webkit.CookieManager
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

/**
 * 登出RTC会议系统
 */
class LogoutHandler : InnerBridgeHandler("logout"), PreConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info("BridgeHandler", "LogoutHandler logout")
        ServiceManager.logout()
        val cookieManager = CookieManager.getInstance()
        // 删除session指的是未设置过期时间的cookie
        cookieManager.removeSessionCookies {
            Logger.info("BridgeHandler", "LogoutHandler removeSessionCookies:$it")
        }
        // 删除所有cookie
        cookieManager.removeAllCookies {
            Logger.info("BridgeHandler", "LogoutHandler removeAllCookies:$it")
        }
        // Both removals finish asynchronously and their callbacks only log; flush writes the
        // cookie store out.
        CookieManager.getInstance().flush()

        webView?.run {
            webView.post {
                webView.clearCache(true)
            }
        }
        // The reply is the same fixed success whatever the cookie removals report, and it does not
        // wait for them.
        function?.onCallBack("{\"data\": true}")
    }
}
