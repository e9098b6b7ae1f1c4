/*
 * Answers getParticipant by replying synchronously with the current participant, serialized by the
 * shared base converter. When there is no current participant, it replies with a bridgeError
 * object.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

/**
 * 会议内的处理getParticipant 消息体
 */
internal class GetParticipantHandler : BaseParticipantHandler("getParticipant"), InConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => getParticipant $data")
        // Read once so the null check and the conversion see the same participant.
        val participant = ConferenceManager.instance.inConferenceService.currentParticipant

        participant?.let {
            val json = convertParticipant2Json(it)
            function?.onCallBack(json.toString())
        }?: run {
            function?.onCallBack("{\"bridgeError\": 1}")
        }
    }
}
