/*
 * Fires data-collection events through the app framework's IApfEvent. Each event carries an event
 * code, a version, and this component's fixed entity and id, sent under the event name
 * ele_data_collect_event.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class BuryPointUtil {

    private static final String COMPONENT_ID = "component_id";
    /**
     * Sent under component_id with every event from both methods.
     */
    private static final String ID = "com.nd.sdp.component.ele-qa";

    public static void dataFusionCommon(Context context, String code, String version) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("event_code_id", code);
        mapScriptable.put("event_version", version);
        // component_entity is always the literal test-qa, not a parameter.
        mapScriptable.put("component_entity", "test-qa");
        mapScriptable.put(COMPONENT_ID, ID);
        AppFactory.instance().getIApfEvent().triggerEvent(context, "ele_data_collect_event", mapScriptable);
    }

    /**
     * Builds the same payload as dataFusionCommon, plus attrMap under operate_param_map. Keep the
     * shared keys identical when editing either method.
     */
    public static void dataFusionWithCusttomAttr(Context context, String code, String version, Map<String, String>
            attrMap) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("event_code_id", code);
        mapScriptable.put("event_version", version);
        mapScriptable.put("component_entity", "test-qa");
        mapScriptable.put("operate_param_map", attrMap);
        mapScriptable.put(COMPONENT_ID, ID);
        AppFactory.instance().getIApfEvent().triggerEvent(context, "ele_data_collect_event", mapScriptable);
    }

}
