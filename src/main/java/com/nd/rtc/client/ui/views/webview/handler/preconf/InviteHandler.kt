/*
 * Opens an InviteDialog for the conferenceId in the request data and replies with success 1 right
 * after showing it, without waiting on the dialog.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.ui.views.dialogs.InviteDialog
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import org.json.JSONObject

internal class InviteHandler : InnerBridgeHandler("invite"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val json = JSONObject(data)

        val conferenceId = json.getString("conferenceId")
        // nickName is null when the request omits it, and the dialog receives it as is.
        val nickName = json.optString("nickName", null)
        InviteDialog(webView!!.context, conferenceId, nickName).show()

        function?.onCallBack(JSONObject().apply { put("success", 1) }.toString())
    }
}
