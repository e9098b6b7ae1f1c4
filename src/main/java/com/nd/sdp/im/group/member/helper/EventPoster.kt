/*
 * Builds a JSON object with a "biz" key and, when given, "source-data" and "biz-data" keys, nests
 * it under "tracking_event_data" and fires it through AppFactory as "im_tracking_event". A
 * JSONException is printed and swallowed, so callers never see it.
 */
package com.nd.sdp.im.group.member.helper

import android.content.Context
import android.text.TextUtils

import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable

import org.json.JSONException
import org.json.JSONObject

object EventPoster {

    fun postTrackingEvent(ctx: Context?, bizName: String?, sourceData: String?, bizData: JSONObject?) {
        val o = JSONObject()
        try {
            // 业务类型
            o.put("biz", bizName)

            // 埋点事件来源描述字段。
            if (!TextUtils.isEmpty(sourceData)) {
                // Skipped when sourceData is null or empty, so the key is left out rather than
                // sent blank.
                o.put("source-data", sourceData)
            }

            // 该次埋点事件中的业务字段。
            if (bizData != null) {
                o.put("biz-data", bizData)
            }

            val eventData = MapScriptable<String, Any>()
            eventData.put("tracking_event_data", o)
            AppFactory.instance().triggerEvent(ctx, "im_tracking_event", eventData)
        } catch (JSONException: JSONException) {
            JSONException.printStackTrace()
        }
    }
}
