/*
 * Applies host-only edits that the web page requests for one participant: name, authorization,
 * reward and stage state. Each edit runs only when its key is present in the JSON. Every edit goes
 * through the in-conference service and returns an Int. The handler collects these results and
 * replies true only if none is -1; otherwise it shows a failure toast and returns a bridge error.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction

import org.json.JSONObject

class UpdateParticipantHandler : BaseParticipantHandler("updateParticipant"), InConfBridge{
    companion object {

        const val KEY_NAME = "name"

        const val KEY_AUTHORIZED = "authorized"

        const val KEY_REWARD = "reward"

        const val KEY_ONSTAGE = "onStage"
    }

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        com.nd.rtc.logger.Logger.info("BridgeHandler",
                "handler => updateParticipant $data")
        val localParticipant = ConferenceManager.instance.inConferenceService.currentParticipant
        // A null current participant counts as not host, so the request is refused before data is
        // parsed.
        if(localParticipant?.isHost == true) {
            val object4 = JSONObject(data)
            val targetId = object4.getString("id")

            // The keys are independent. A request with none of them makes no calls, leaves this
            // list empty and replies true. Edits already applied are not undone when a later one
            // returns -1.
            val resultList = mutableListOf<Int>()

            if(object4.has(KEY_NAME)) {
                resultList.add(ConferenceManager.instance.inConferenceService.changeName(targetId,
                        object4.getString(KEY_NAME), false))
            }

            if(object4.has(KEY_AUTHORIZED)) {
                // Only the value 1 grants authorization; 0 or any other number passes false.
                resultList.add(ConferenceManager.instance.inConferenceService.authorize(targetId,
                        object4.getInt(KEY_AUTHORIZED) == 1))

            }

            if(object4.has(KEY_REWARD)) {
                resultList.add(ConferenceManager.instance.inConferenceService.reward(targetId,
                        object4.getInt(KEY_REWARD)))
            }

            if(object4.has(KEY_ONSTAGE)) {
                resultList.add(ConferenceManager.instance.inConferenceService.stage(targetId,
                        object4.getInt(KEY_ONSTAGE) == 1))
            }

            var hasFailed = false
            for (result in resultList) {
                if(result == -1) {
                    hasFailed = true
                    break
                }
            }

            if(hasFailed) {
                ToastUtils.failed()
                function?.onCallBack("{\"bridgeError\": 1}")
            } else {
                function?.onCallBack("{\"data\": true}")
            }
        } else {
            com.nd.rtc.logger.Logger.info("BridgeHandler", "not host")
            function?.onCallBack("{\"bridgeError\": 1}")
        }
    }

}
