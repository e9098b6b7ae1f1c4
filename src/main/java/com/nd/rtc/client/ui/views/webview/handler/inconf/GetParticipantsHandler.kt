/*
 * Answers getParticipants with a JSON array of serialized participants. With no ids in the
 * request, it returns everyone in the conference, with the local user moved to the front. With
 * ids, it returns only the participants that are found, in request order, and skips unknown ids.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONArray
import org.json.JSONObject

/**
 * 会议内的处理getParticipants 消息体
 */
internal class GetParticipantsHandler : BaseParticipantHandler("getParticipants"), InConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => getParticipants $data")

        // Missing, null or malformed data is treated the same as an empty id list, because the
        // parse error is caught and yields null.
        val ids = try {
            JSONObject(data).optJSONArray("ids")
        } catch(e: Exception) { // ignore
            null
        }
        val list = JSONArray()
        if(ids == null || ids.length() == 0) {
            val selfUid = ConferenceManager.instance.inConferenceService.currentUid
            var currentParticipant : JSONObject? = null
            // 第一个位置预留给自己
            list.put(0, null)
            ConferenceManager.instance.inConferenceService.inConferenceParticipantList.forEach {
                val json = convertParticipant2Json(it)
                // Each participant id is compared with currentUid; a match is held back so it can
                // be placed first.
                if(it.id == selfUid) {
                    currentParticipant = json
                } else {
                    list.put(json)
                }
            }
            // Overwrites the reserved first slot; for example, others A and B with self S give [S,
            // A, B].
            currentParticipant?.let { list.put(0, it) }
        } else {
            for (i in 0 until ids.length()) {
                val participant = ConferenceManager.instance.inConferenceService.getParticipantById(ids[i] as String)
                participant?.let {
                    val json = convertParticipant2Json(it)
                    list.put(json)
                }
            }
        }

        function?.onCallBack(list.toString())
    }
}
