/*
 * Base for analytics helpers. It builds a payload holding the operation name onEvent and the event
 * code, then fires it through AppFactory under the data analytics event name.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class BaseTrainAnalysisUtil {


    /**
     * 记录事件.
     *
     * @param context   传入唯一的上下文约束
     * @param eventCode
     */
    protected static void onEventValue(Context context, String eventCode) {
        // Delegates with a null value, so the payload carries no operate_param_map_value key.
        onEventValue(context, eventCode, null);
    }

    /**
     * 记录事件.
     *
     * @param context     传入唯一的上下文约束
     * @param eventCode
     * @param mapValue 关键属性、统计计数
     */
    protected static void onEventValue(Context context, String eventCode, String mapValue) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", "onEvent");
        mapScriptable.put("operate_param", eventCode);
        // Null or empty values are left out of the payload rather than sent as empty strings.
        if (!TextUtils.isEmpty(mapValue)) {
            mapScriptable.put("operate_param_map_value", mapValue);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }


}
