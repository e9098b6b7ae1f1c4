/*
 * Puts a participant on or off stage: the request's id and boolean status go to the in-meeting
 * service, and a result of 0 replies true while any other value replies bridgeError 1.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONObject

/**
 * 会中桥接响应-设置与会人员是否上台
 */
class StageHandler : BaseParticipantHandler("stage"), InConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, callBackFunction: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => stage $data")
        val obj = JSONObject(data)
        val accountId = obj.getString("id")
        // getBoolean also accepts the strings true or false, and anything else throws.
        val stage = obj.getBoolean("status")
        if (ConferenceManager.instance.inConferenceService.stage(accountId, stage) == 0) {
            callBackFunction?.onCallBack("{\"data\": true}")
        } else {
            callBackFunction?.onCallBack("{\"bridgeError\": 1}")
        }
    }
}
