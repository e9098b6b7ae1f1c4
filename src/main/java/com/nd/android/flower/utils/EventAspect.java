/*
 * Sends analytics events through AppFactory as "appfactory_data_analytics_event", carrying an
 * operation name, a parameter and an optional mapped value. The three-argument overload fills in
 * "onEvent" as the operation name, and a null context makes either call a no-op.
 */
package com.nd.android.flower.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class EventAspect {

    public static void triggerEvent(Context context, String operateParam, String operateParamMapValue) {
        triggerEvent(context, "onEvent", operateParam, operateParamMapValue);
    }

    public static void triggerEvent(Context context, String operateName, String operateParam, String operateParamMapValue) {
        if (null == context) {
            return;
        }

        try {
            MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
            mapScriptable.put("operate_name", operateName);
            mapScriptable.put("operate_param", operateParam);
            // A null or empty map value is left out of the map rather than sent as an empty entry.
            if (!TextUtils.isEmpty(operateParamMapValue)) {
                mapScriptable.put("operate_param_map_value", operateParamMapValue);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            Logger.w("EventAspect", e.getMessage());
        }
    }
}
