/*
 * Records a create-meeting event carrying the conferenceId from the page's JSON, then acknowledges
 * with true. If data is not valid JSON or lacks conferenceId, JSONObject throws before the
 * callback runs, so no reply is sent.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

/**
 * 与h5一致, createConference
 */
class CreateConferenceHandler : InnerBridgeHandler("createConference"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.event(UIEvent.createCreateMeetingEvent(JSONObject(data).getString("conferenceId")))
        function?.onCallBack("{\"data\": true}")
    }
}
