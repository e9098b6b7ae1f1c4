/*
 * Reports analytics events by firing one AppFactory event whose payload carries the event kind,
 * the event id and an optional parameter map. The public overloads all lead to the private
 * four-argument method. A missing context is filled from AppContextUtils, a null map selects
 * ON_EVENT, and a non-null map selects ON_EVENT_VALUE. Errors raised while building or firing the
 * event are logged as warnings and never thrown to the caller.
 */
package com.nd.ele.android.note.util.analytics;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据分析工具类：主要是为了向SDP传递参数时，统一本地工艺数据的参数引用；
 */
public class AnalyticsUtil {

    private static final String TAG = "AnalyticsUtil";
    /**
     *
     * Map为空时填补的占位参数
     */
    private static final String INTERNAL_PLACE_HOLDER = "___";

    /**
     *
     * 事件上报，不带参数
     * @param eventId 事件id
     *
     */
    public static void analyticsEvent(String eventId){
        // Passing a null map selects the ON_EVENT kind, which has no parameters.
        analyticsEvent(eventId, null);
    }

    /**
     *
     * 事件上报，带参数
     *
     * @param eventId 事件id
     * @param map 事件参数
     *
     */
    public static void analyticsEvent(String eventId, Map<String, String> map){
        analyticsEvent(AppContextUtils.getContext(), eventId, map);
    }

    /**
     *
     * 事件上报，带参数
     *
     * @param context 上下文
     * @param eventId 事件id
     * @param map 事件参数
     */
    public static void analyticsEvent(Context context, String eventId, Map<String, String> map){

        if(null == map){
            analyticsEvent(context, AnalyticsConstant.ON_EVENT, eventId,null);
        }else{

            /**
             * 如果为空，填补占位属性字段
             */
            if(map.isEmpty()){
                // A new map holds the placeholder pair, so the caller's map is never written to
                // and the payload never carries an empty map.
                map = new HashMap<String, String>();
                map.put(INTERNAL_PLACE_HOLDER, INTERNAL_PLACE_HOLDER);
                Log.i(TAG, "analyticsEvent :: onEventValue下Map为空，默认占位参数补充");
            }

            analyticsEvent(context, AnalyticsConstant.ON_EVENT_VALUE, eventId, map);
        }
    }

    /**
     * 事件上报
     * @param context 上下文对象
     * @param onEventName 事件Key，包括OnEvent、OnEventValue
     * @param onEventId 事件ID
     * @param map 上报m参数
     */
    private static void analyticsEvent(Context context, String onEventName, String onEventId, Map<String, String> map){
        // Any exception is caught here, including the one thrown by
        // context.getApplicationContext() when the context is null, and is only logged.
        try{

            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put(AnalyticsConstant.OPERATE_NAME, onEventName);
            mapScriptable.put(AnalyticsConstant.OPERATE_PARAM, onEventId);
            // With no map, the parameter-map key is left out of the payload entirely.
            if(null != map){
                mapScriptable.put(AnalyticsConstant.OPERATE_PARAM_MAP, map);
            }

            AppFactory.instance().triggerEvent(context.getApplicationContext(), AnalyticsConstant.APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);

            Log.i(TAG, "analyticsEvent :: onEventName-->" + onEventName + " , eventId-->" + onEventId);
        }catch(Exception e){
            Logger.w(TAG, e.getMessage());
        }

    }
}
