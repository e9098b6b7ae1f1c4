/*
 * Reports one analytics event through the app factory's event bus. The event code, the caller's
 * parameters plus the event version, and this component's id are packed into one map under fixed
 * keys.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

public class DataCollectUtil {
    private static final String ID = "com.nd.sdp.component.ele-certificate";
    private static final String COMPONENT_ID = "component_id";
    private static String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";
    private static String KEY_EVENT_CODE_ID = "event_code_id";
    private static String KEY_OPERATE_PARAM_MAP = "operate_param_map";
    private static String KEY_EVENT_VERTION="event_version";

    public static void dataCollect(Context context, String eventCodeId, HashMap params,String eventVersion) {
        // A null map becomes a new empty one. A non-null map is changed in place, so the caller's
        // own map gains the event_version entry.
        if (params == null) {
            params = new HashMap();
        }
        params.put(KEY_EVENT_VERTION,eventVersion);
        MapScriptable stringScriptableMap = new MapScriptable();
        stringScriptableMap.put(KEY_EVENT_CODE_ID, eventCodeId);
        stringScriptableMap.put(KEY_OPERATE_PARAM_MAP, params);
        stringScriptableMap.put(COMPONENT_ID, ID);

        AppFactory.instance().getIApfEvent().triggerEvent(context, ELE_DATA_COLLECT_EVENT, stringScriptableMap);
    }
}
