/*
 * Opens a URL from a page's JSON payload in whichever app handles a view intent for it, then
 * reports success to the script. The instance method only takes the web view's context and hands
 * it to the companion routine.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

class OpenSystemAppHandler : InnerBridgeHandler(METHOD_NAME), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        // The !! throws if no web view is passed.
        handle(webView!!.context, data, function)
    }

    companion object {

        const val METHOD_NAME = "openSystemApp"

        fun handle(context: Context, data: String?, function: CallBackFunction? = null) {
            Logger.info("BridgeHandler", "handler => openSystemApp $data")
            val json = JSONObject(data)

            val uri = Uri.parse(json.getString("url"))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the start work even when the context is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            // If no app can handle the URI this throws, and the callback below is never reached.
            context.startActivity(intent)
            function?.onCallBack("{\"data\": true}")
        }
    }

}
