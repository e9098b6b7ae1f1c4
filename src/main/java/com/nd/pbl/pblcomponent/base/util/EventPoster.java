/*
 * Enum singleton that packs optional action text and business data into a tracking payload tagged
 * with biz PBL, then fires it as the im_tracking_event app event on the application context; any
 * failure, even a null context, is printed and swallowed, so callers never see an exception.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

/**
 * 事件上报
 */
public enum EventPoster {
    INSTANCE;

    /**
     * 发送动作上报
     *
     * @param context 上下文
     * @param action  上报的定制action，可为空
     * @param value   上报的业务数据，可为空
     */
    public void postTrackingEvent(Context context, String action, JSONObject value) {
        JSONObject tracking_event_data = new JSONObject();
        try {
            // The biz tag is always set; source-data and biz-data are added only when given, so
            // null or empty arguments just leave those keys out.
            tracking_event_data.put("biz", "PBL");
            //上报的定制action
            if (!TextUtils.isEmpty(action)) {
                tracking_event_data.put("source-data", action);
            }
            //上报的业务数据
            if (null != value) {
                tracking_event_data.put("biz-data", value);
            }
            //事件上报
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("tracking_event_data", tracking_event_data);
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "im_tracking_event", mapScriptable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
