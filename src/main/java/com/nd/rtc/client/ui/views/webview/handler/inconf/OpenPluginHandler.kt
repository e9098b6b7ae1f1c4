/*
 * Answers the openPlugin bridge call by building a plugin item and its layout from the request's
 * freelayout object, then adding them to the room's plugin dialog. The work is posted to the web
 * view's message queue, so the callback comes later: true on success, or bridgeError 1 if anything
 * in that block throws. A request whose web view or context is missing, or whose context is not an
 * IRoomContext, gets bridgeError 1 right away.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONObject

/**
 * 会中桥接响应—打开插件
 */
class OpenPluginHandler : InnerBridgeHandler("openPlugin"), InConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, callBackFunction: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => openPlugin $data")
        webView?.context?.let { context ->
            if (context is IRoomContext) {
                // Posting moves the parsing and the dialog change onto the view's UI thread, and
                // handle returns before the callback is made.
                webView.post {
                    try {
                        val jo = JSONObject(data).optJSONObject("freelayout")
                        val id = jo.optString("id")
                        val component = jo.optString("component")
                        val joData = jo.optJSONObject("data")
                        val simpleSyncDataManager = context.manager.syncDataManager
                        val something = simpleSyncDataManager?.getSomething(
                            id, component, joData, SyncDataManager.DataSource.ONLINE, null)
                        val layoutObj = jo.optJSONObject("layout")
                        val layout = simpleSyncDataManager?.getLayout(component, layoutObj)
                        // When layout itself is null this test is true but the assignment is
                        // skipped, so the non-null assertion below throws into the catch.
                        if (layout?.layer.isNullOrEmpty()) {
                            layout?.layer = Constants.LAYER_TOOLS_ID
                        }
                        val plugin = context.getPluginDialog()
                        plugin.addSomething(something!!, layout!!, true)
                        callBackFunction?.onCallBack("{\"data\": true}")
                    } catch (t: Throwable) {
                        Logger.warn("BridgeHandler", "openPlugin error:${t.message}", t)
                        callBackFunction?.onCallBack("{\"bridgeError\": 1}")
                    }
                }
                return
            } else {
                Logger.warn("BridgeHandler", "openPlugin context is not IRoomContext")
                if (callBackFunction != null) {
                    callBackFunction.onCallBack("{\"bridgeError\": 1}")
                    return
                }
            }
        }
        Logger.warn("BridgeHandler", "openPlugin webView is null")
        callBackFunction?.onCallBack("{\"bridgeError\": 1}")
    }
}
