/*
 * Sends analytics data by triggering an AppFactory event whose payload holds the operation name
 * (onEvent or onEventValue), the event id and an optional key/value map. The public overloads all
 * lead to the Context form. It picks onEvent for a null map and onEventValue otherwise, then
 * passes to the private method that builds the MapScriptable payload. Failures there are logged as
 * warnings and never thrown.
 */
package com.nd.hy.android.sdp.qa.view.utils.analytics;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc : 数据分析
 */
public class AnalyticsUtil {
    private static final String TAG = "AnalyticsUtil";
    /**
     * Key and value of the single entry that replaces an empty map.
     */
    private static final String INTERNAL_PLACE_HOLDER = "___";

    /**
     * 对应通道的数据分析
     * onEvent
     */
    public static void analyticsEvent(String eventId) {
        analyticsEvent(eventId, null);
    }

    /**
     * 对应通道的数据分析
     * onEventValue
     */
    public static void analyticsEvent(String eventId, Map<String, String> maps) {
        // Takes the application context from AppContextUtils when the caller gives none.
        analyticsEvent(AppContextUtils.getContext(), eventId, maps);
    }

    /**
     * 对应通道的数据分析
     * onEventValue
     */
    public static void analyticsEvent(Context context, String eventId, Map<String, String> maps) {
        if(maps == null){
            // 事件统计
            analyticsEvent(context, AnalyticsConstant.ON_EVENT, eventId, null);
        }else {
            if(maps.isEmpty()){
                //当Map为空时，底层方法调用数据分析sdk时会出错，因此给一个默认的占位参数
                maps = new HashMap<String, String>();
                maps.put(INTERNAL_PLACE_HOLDER,INTERNAL_PLACE_HOLDER);
                Log.i(TAG, "analyticsEvent :: onEventValue下Map为空，默认占位参数补充");
            }
            // key/value 统计
            analyticsEvent(context, AnalyticsConstant.ON_EVENT_VALUE, eventId, maps);
        }
    }

    /**
     * 事件统计
     */
    private static void analyticsEvent(Context context, String onEventName, String eventId, Map<String, String> maps) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put(AnalyticsConstant.OPERATE_NAME, onEventName);
            mapScriptable.put(AnalyticsConstant.OPERATE_PARAM, eventId);
            // The map entry is left out entirely for onEvent, which always passes null here.
            if(maps != null){
                mapScriptable.put(AnalyticsConstant.OPERATE_PARAM_MAP, maps);
            }
            // Any exception here, including one from a null context, is caught below and only
            // logged.
            AppFactory.instance().triggerEvent(context.getApplicationContext(),
                    AnalyticsConstant.APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
            Log.i(TAG, "analyticsEvent :: onEventName-->" + onEventName + " , eventId-->" + eventId);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}
