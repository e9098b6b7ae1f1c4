/*
 * Handles "triggerAppUpgrade" by firing the app factory's check_new_version event with an empty
 * parameter map. This starts a manual update check on request from the page.
 */
package com.nd.rtc.biz.activity.handler

import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable

class TriggerAppUpgradeHandler :
    PreConfBridge, BridgeEventHandler {
    override val eventName: String get() {
        return "triggerAppUpgrade"
    }

    override fun handle(
        webView: BridgeWebView?,
        data: String?,
        function: CallBackFunction?
    ) {
        // No callback is invoked, so the page gets no reply. A null webView throws at the context
        // lookup below.
        Logger.info("TriggerAppUpgradeHandler", "check_new_version")
        //手动更新
        AppFactory.instance().iApfEvent.triggerEvent(
            webView!!.context,
            "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version",
            MapScriptable<Any, Any>()
        )
    }
}
