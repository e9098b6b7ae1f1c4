/*
 * Wraps business data in a tracking payload tagged with biz "CONTACT" and fires it as the
 * "im_tracking_event" AppFactory event.
 */
package com.nd.im.friend.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

public enum EventPoster {
    INSTANCE;

    /**
     * sourceData is added only when non-empty and bizData only when non-null; context must be
     * non-null because its application context is used. A JSONException stops the event from being
     * sent and is only printed.
     */
    public void postTrackingEvent(Context context, String sourceData, JSONObject bizData) {
        JSONObject trackingEventData = new JSONObject();
        try {
            trackingEventData.put("biz", "CONTACT"); // 业务
            if (!TextUtils.isEmpty(sourceData)) {
                trackingEventData.put("source-data", sourceData); // 事件源数据
            }
            if (bizData != null) {
                trackingEventData.put("biz-data", bizData); // 业务数据
            }
            MapScriptable<String, Object> paramMap = new MapScriptable<>();
            paramMap.put("tracking_event_data", trackingEventData);
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "im_tracking_event", paramMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
