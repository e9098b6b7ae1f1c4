/*
 * Talks to the enrollment component through AppFactory events. Each method packs a unit id, or a
 * list of unit ids, into a MapScriptable, fires a named event and unwraps the first reply. Three
 * methods return a Fragment taken from the KEY_RESULT_FRAGMENT entry. refreshEnrollBtn fires an
 * event without reading any reply, and getEnrollInfos returns a string-keyed map. When no reply or
 * no matching entry comes back, the returning methods give null, so callers have to handle null.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.Map;

public class EnrollUtils {

    //进入报名时传入的key-value
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    //传入是否显示报付费按钮
    public static final String KEY_ELENROLL_IS_SHOW_BUY_BTN = "KEY_ELENROLL_IS_SHOW_BUY_BTN";
    //返回结果的key
    public static final String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";
    //产品层Event
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";
    public static final String ELENROLL_ADD_ENROLL_INFO_NEW  = "ELENROLL_ADD_ENROLL_INFO_NEW";
    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE= "ELENROLL_GET_NEW_ENROLL_WHOLE";

    /**
     * The list-based query uses its own private key, event and result names, separate from the
     * single-unit constants above.
     */
    private static final String KEY_ELENROLL_UNIT_IDS = "KEY_ELENROLL_UNIT_IDS";
    private static final String ELENROLL_GET_ENROLL_ENTRANCE_INFOS = "ELENROLL_GET_ENROLL_ENTRANCE_INFOS";
    private static final String KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT = "KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT";

    //获取报名信息bar
    public static Fragment getEnrollInfoFragment(Context context, String unitId, int targetHashcode){
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        // The event is dispatched synchronously and only the first element of the reply array is
        // read; any other replies are ignored.
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashcode);
        MapScriptable[] result =  AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_ADD_ENROLL_INFO, mapScriptable);
        // The value is cast to Fragment without a type check, so whatever answers this event has
        // to put a Fragment under KEY_RESULT_FRAGMENT.
        if( result != null && result[0].get(KEY_RESULT_FRAGMENT) != null ){
            return (Fragment)result[0].get(KEY_RESULT_FRAGMENT);
        }
        return null;
    }

    //获取报名信息
    public static Fragment getEnrollInfoNewFragment(Context context, String unitId, int targetHashcode){
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashcode);
        // Same request shape as getEnrollInfoFragment, sent under the ELENROLL_ADD_ENROLL_INFO_NEW
        // event instead.
        MapScriptable[] result =  AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_ADD_ENROLL_INFO_NEW, mapScriptable);
        if( result != null && result[0].get(KEY_RESULT_FRAGMENT) != null ){
            return (Fragment)result[0].get(KEY_RESULT_FRAGMENT);
        }
        return null;
    }

    //获取报名整体按钮
    public static Fragment getEnrollNewWholeBtn(Context context, String unitId, int targetHashcode){
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashcode);
        // Sent under the whole-button event; the reply is unwrapped the same way as in the two
        // methods above.
        MapScriptable[] result =  AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_GET_NEW_ENROLL_WHOLE, mapScriptable);
        if( result != null && result[0].get(KEY_RESULT_FRAGMENT) != null ){
            return (Fragment)result[0].get(KEY_RESULT_FRAGMENT);
        }
        return null;
    }

    //刷新报名按钮
    public static void refreshEnrollBtn(Context context, String unitId, int targetHashcode){
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashcode);
        // Fire-and-forget: the event name is written inline here and no reply is read.
        AppFactory.instance().getIApfEvent().triggerEvent(context, "ELENROLL_ENROLL_REFRESH", mapScriptable);
    }

    //获取报名入口信息
    public static Map<String, Map<String, Object>> getEnrollInfos(Context context, List<String> unitIds){

        // A null or empty list returns null without firing the event.
        if( unitIds == null  || unitIds.isEmpty()){
            return null;
        }


        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_IDS, unitIds);
        MapScriptable[] result =  AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_GET_ENROLL_ENTRANCE_INFOS, mapScriptable);
        // Here the first reply is checked for length and null, and the payload has to be a Map or
        // the method returns null. The nested key and value types are not checked by the cast.
        if( result != null && result.length > 0 && result[0] != null){
            Object object = result[0].get(KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT);
            if( object instanceof Map ){
                return (Map<String, Map<String, Object>>)object;
            }
        }
        return null;
    }
}
