/*
 * Fires a data-collection event through AppFactory's event interface, packing the event code, the
 * caller's parameter map and a fixed component id into one MapScriptable.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

import nd.sdp.elearning.studytasks.constant.Constant;

/**
 * 触发数据采集事件
 */

public class DataCollectUtil {
    private static final String ID = "com.nd.sdp.component.ele-compulsory-learning-business";
    private static final String COMPONENT_ID = "component_id";

    public static void dataCollect(Context context, String eventCode, HashMap operate_param_map, String additional_info) {
        MapScriptable map = new MapScriptable();
        map.put("event_code_id", eventCode);
        map.put("operate_param_map", operate_param_map);
        map.put(COMPONENT_ID, ID);
        // Every call triggers the same event name, Constant.ELE_DATA_COLLECT_EVENT; calls differ
        // only by event_code_id and the parameters inside the map.
        AppFactory.instance().getIApfEvent().triggerEvent(context, Constant.ELE_DATA_COLLECT_EVENT, map);
    }
}
