package com.nd.rtc.biz.activity.handler

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CommonBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.smartcan.appfactory.AppFactory
import org.json.JSONObject

class OpenSystemAppHandler : InnerBridgeHandler(METHOD_NAME),
    CommonBridge {

    companion object {
        const val METHOD_NAME = "openSystemApp"
    }

    override fun handle(
        webView: BridgeWebView?,
        data: String?,
        function: CallBackFunction?
    ) {
        // Invalid JSON or a missing "url" key throws here, so only an empty url gets the
        // bridgeError reply.
        val jsonObject = JSONObject(data)
        val url = jsonObject.getString("url")
        if (TextUtils.isEmpty(url)) {
            function?.onCallBack("{\"bridgeError\": 1}")
            return
        }
        if (url.startsWith("cmp://")) {
            AppFactory.instance().iApfPage.goPage(webView!!.context, url)
        } else {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets startActivity work even when the web view's context is not an
            // Activity.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            webView!!.context.startActivity(intent)
        }
        // Success means the navigation was launched, not that a target app actually opened.
        function?.onCallBack("{\"data\": true}")
    }
}
