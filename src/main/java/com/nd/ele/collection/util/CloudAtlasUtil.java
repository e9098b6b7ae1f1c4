/*
 * Sends analytics events through AppFactory's "appfactory_data_analytics_event", wrapping an
 * operation key and a string map in a MapScriptable with operate_name "onEventValue". triggerEvent
 * stamps the map with "op_time" and, when the EleCollectionConfig singleton holds a cloud atlas
 * context, with "context", so callers must set or clear that context before calling. The favorite
 * create and cancel helpers put the resource id under "object_id" and pass it on. Any exception
 * while building or firing the event is printed and logged, never rethrown.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.constant.CloudAtlasKey;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CloudAtlasUtil {

    /**
     * A null context returns at once with no event. The caller's own map is written into, so it
     * gains "op_time" and possibly "context" after the call.
     */
    public static void triggerEvent(final Context context, String operateParam , Map<String , String> param){
        if(context==null) return;
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name" , "onEventValue");

            mapScriptable.put("operate_param" , operateParam);
            if(param == null){
                param = new HashMap<String, String>();
            }

            // Current time in epoch milliseconds, as a string.
            param.put("op_time"  , String.valueOf(System.currentTimeMillis()));
            if(EleCollectionConfig.getInstance().getCloudAtlasContext()!=null) {
                param.put("context" , EleCollectionConfig.getInstance().getCloudAtlasContext());
            }

            mapScriptable.put("operate_param_map" , param);
            StringBuffer stringBuffer = new StringBuffer();
            Set<Map.Entry<String,String>> entrySet = param.entrySet();
            for(Map.Entry<String , String> current : entrySet){
                stringBuffer.append(current).append(" ");
            }

            // Fired after the map is fully filled, because the same map object is placed in the
            // MapScriptable by reference.
            AppFactory.instance().triggerEvent(context , "appfactory_data_analytics_event", mapScriptable);
        }
        catch(Exception e){
            e.printStackTrace();
            Ln.e(e);
        }
    }

    /**
     * 收藏事件
     */
    public static void eventFavoriteCreate(final Context context, String resId) {
        Map<String, String> params = new HashMap<>();
        params.put("object_id", resId);
        triggerEvent(context, CloudAtlasKey.FAVORITE_CREATE, params);
    }

    /**
     *取消收藏事件
     */
    public static void eventFavoriteCancel(final Context context, String resId) {
        Map<String, String> params = new HashMap<>();
        params.put("object_id", resId);
        triggerEvent(context, CloudAtlasKey.FAVORITE_CANCEL, params);
    }
}
