/*
 * Singleton that wraps a business payload in a tracking JSON object tagged with the GROUP_SHARE
 * biz and fires it through AppFactory as the im_tracking_event event. Empty source data and null
 * biz data are left out of the payload. A JSON error is printed and the event is not sent.
 */
package com.nd.android.im.filecollection.ui.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

public enum EventPoster {
    INSTANCE;

    public void postTrackingEvent(final Context context, final String sourceData, final JSONObject bizData) {
        JSONObject trackingEventData = new JSONObject();
        try {
            trackingEventData.put("biz", "GROUP_SHARE");
            if (!TextUtils.isEmpty(sourceData)) {
                trackingEventData.put("source-data", sourceData);
            }
            if (bizData != null) {
                trackingEventData.put("biz-data", bizData);
            }

            MapScriptable data = new MapScriptable();
            data.put("tracking_event_data", trackingEventData);
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "im_tracking_event",
                    data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
