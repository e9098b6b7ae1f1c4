/*
 * Answers the page's "getUCKey" bridge call with a UC key wrapped in JSON. When the conference
 * runs in its own process, the key arrives asynchronously from the main-process binding. Otherwise
 * it is generated in place from the currently signed-in user. Both paths reply through the same
 * two lambdas, so the page receives either {"data": key} or {"bridgeError": 1, "message": ...}.
 */
package com.nd.rtc.biz.activity.handler

import com.nd.rtc.biz.process.MainProcessService
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CommonBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import com.nd.uc.account.NdUc
import org.json.JSONObject

class GetUCKeyHandler : CommonBridge, BridgeEventHandler {
    override val eventName: String get() {
        return "getUCKey"
    }

    override fun handle(
        webView: BridgeWebView?,
        data: String?,
        function: CallBackFunction?,
    ) {
        // For example, key "abc" produces {"data":"abc"}.
        val doSuccess = { ucKey: String, function: CallBackFunction ->
            val obj = JSONObject()
            obj.put("data", ucKey)
            function.onCallBack(obj.toString())
        }

        // Putting a null message removes the key in org.json, so a throwable without a message
        // yields just {"bridgeError":1}.
        val doFail = { message: String?, function: CallBackFunction ->
            val  obj = JSONObject()
            obj.put("bridgeError", 1)
            obj.put("message", message)
            function.onCallBack(obj.toString())
        }

        // webView and function must be non-null here, because the !! operators throw before any
        // reply is sent.
        if (ConferenceManager.getInstance().isStartAloneProcess(webView!!.context)) {
            MainProcessService.getMainProcessBind(webView.context)
                .subscribe({
                    doSuccess(it.ucKey, function!!)
                }, {
                    it.printStackTrace()
                    Logger.warn("GetUCKeyHandler", "getMainProcessBind fail:" + it.message)
                    doFail(it.message, function!!)
                })
        } else {
            try {
                // With no signed-in user the safe call yields null, which the check below treats
                // the same as an empty key.
                val ucKey = NdUc.getIAuthenticationManager().currentUser?.generateUCKey()
                if (ucKey.isNullOrEmpty()) {
                    doFail("generateUCKey return empty", function!!)
                } else {
                    doSuccess(ucKey, function!!)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                Logger.warn("GetUCKeyHandler", "get ucKey fail:" + throwable.message)
                doFail(throwable.message, function!!)
            }
        }
    }
}
