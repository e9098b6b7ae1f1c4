/*
 * Forwards one-way reporting events from the page to Logger. handle reads eventId and maps three
 * pairs of known ids to UIEvent meeting events built from data.conference_id. Any other id passes
 * through as a generic Event that carries every field of data. After logging, it acknowledges with
 * BRIDGE_OK.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventName
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Event
import com.nd.rtc.logger.Logger

import java.util.HashMap

import org.json.JSONObject

/**
 * 用于单向数据上报
 */
class CollectDataHandler : InnerBridgeHandler(BridgeEventName.COLLECT_DATA), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val json = JSONObject(data)
        // eventId is required: getString throws if it is missing, and no callback is made.
        val eventId = json.getString("eventId")
        /**
         * office_meeting_zoom_create_load
         * com_meeting_create_meeting      创建视频会议
         */
        when (eventId) {
            "office_meeting_zoom_create_load", "com_meeting_create_meeting" -> {
                // For the mapped ids, data must be an object, because getConferenceId uses
                // getJSONObject and throws otherwise.
                Logger.event(UIEvent.createCreateMeetingEvent(getConferenceId(json)))
            }
            /**
             * office_meeting_list_order_load
             * com_meeting_create_appointment  创建预约会议
             */
            "office_meeting_list_order_load", "com_meeting_create_appointment" -> {
                Logger.event(UIEvent.createCreateAppointmentEvent(getConferenceId(json)))
            }
            /**
             * office_meeting_list_delete_click 删除会议
             * com_meeting_delete_meeting
             */
            "office_meeting_list_delete_click", "com_meeting_delete_meeting" -> {
                Logger.event(UIEvent.createDeleteMeetingEvent(getConferenceId(json)))
            }
            else -> {
                // Unmapped ids are still logged; e.g. eventId "x" with data {"a":1} becomes an
                // event named x with info {a=1}.
                Logger.event(Event.create(eventId, getInfo(json)))
            }
        }

        // Reached only when the parsing and logging above did not throw.
        function?.onCallBack(InnerBridgeHandler.BRIDGE_OK)
    }

    private fun getConferenceId(jsonObject: JSONObject): String {
        val data = jsonObject.getJSONObject("data")
        // A missing conference_id yields an empty string rather than an error.
        return data.optString("conference_id")
    }

    private fun getInfo(jsonObject: JSONObject): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // Unlike getConferenceId, this tolerates a missing or non-object data and then yields an
        // empty map.
        val data = jsonObject.optJSONObject("data")
        if (null != data) {
            for (key in data.keys()) {
                map[key] = data.opt(key)
            }
        }
        return map
    }

}
