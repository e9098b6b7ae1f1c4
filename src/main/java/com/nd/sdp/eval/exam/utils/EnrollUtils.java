/*
 * Builds requests for an enrollment component and sends them as named events through the
 * AppFactory event bus, then unpacks what the first responder put back. Each fragment getter sends
 * a unit id plus a caller hash code, fires its own event synchronously and returns the Fragment
 * stored under KEY_RESULT_FRAGMENT, or null when no responder supplied one. refreshEnrollBtn sends
 * the same two values under a separate event name and reads nothing back. getEnrollInfos sends a
 * list of unit ids instead and returns the nested map found under the result key.
 */
package com.nd.sdp.eval.exam.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.Map;

/**
 * 报名组件入口
 */

public class EnrollUtils {

    //根据unitid获取课程报名的内容。 用户考试首页等。
    private static final String ELENROLL_GET_ENROLL_ENTRANCE_INFOS = "ELENROLL_GET_ENROLL_ENTRANCE_INFOS";
    //根据unitid获取课程报名的内容。 用户考试首页等。 key
    private static final String KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT = "KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT";

    /**
     * Request key for the whole unit id list; only getEnrollInfos uses it, while the single-unit
     * getters use KEY_ELENROLL_UNIT_ID.
     */
    private static final String KEY_ELENROLL_UNIT_IDS = "KEY_ELENROLL_UNIT_IDS";

    //用于标记是否需要 【立即购买按钮】在考试无机会时。默认不显示。
    public static final String KEY_ELENROLL_IS_SHOW_BUY_BTN = "KEY_ELENROLL_IS_SHOW_BUY_BTN";
    /**
     * unitid
     */
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";

    /**
     * Sent next to the unit id in every single-unit request, so the same hash value must be passed
     * to the getters and to refreshEnrollBtn.
     */
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    //    ELENROLL_ADD_ENROLL_INFO_NEW广播
    public static final String ELENROLL_ADD_ENROLL_INFO_NEW = "ELENROLL_ADD_ENROLL_INFO_NEW";

    //获取报名结束的item信息 返回fragment KEY
    public static final String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";

    //结课考 上传作业按钮 ELENROLL_ADD_ENROLL_INFO    添加报名信息item
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";
    //    ELENROLL_GET_NEW_ENROLL_WHOLE 广播 ，获取报名结束后的完整item信息 ，比如课程详情页底部的报名&浏览/完成学习按钮
    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE = "ELENROLL_GET_NEW_ENROLL_WHOLE";

    /**
     * 添加报名成功后的view
     *
     * @param context          上下文
     * @param unitId           课程id，如果是用户考场首页 传递课程id列表，如果是考试end页。需要传递unit_id
     * @param targetHasCodeStr java.lang.System.identityHashCode(CourseDetailActivity.this)
     */
    public static Fragment getEnrollInfoFragment(Context context, String unitId, int targetHasCodeStr) {
        // Request payload: a MapScriptable holding the unit id and the caller hash under the two
        // public keys.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_TARGET_HASHCODE, targetHasCodeStr);

        // Synchronous trigger, so the responses come back as an array here; only element 0 is read
        // and any further responders are ignored.
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(context, EnrollUtils.ELENROLL_ADD_ENROLL_INFO, mapScriptable);

        // Each guard returns null instead of failing: no array, an empty array, a null first
        // response, or no fragment in it.
        if (mapScriptables != null && mapScriptables.length > 0 && mapScriptables[0] != null && mapScriptables[0].get(EnrollUtils.KEY_RESULT_FRAGMENT) != null) {
            Fragment fragment = (Fragment) mapScriptables[0].get(EnrollUtils.KEY_RESULT_FRAGMENT);
            return fragment;

        }
        return null;
    }

    /**
     * 获取新版本 操作框中的【报名或报名结束】的条目 条目
     */
    public static Fragment getEnrollInfoNewFragment(Context context, String unitId, int targetHasCodeStr) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_TARGET_HASHCODE, targetHasCodeStr);

        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(context, EnrollUtils.ELENROLL_ADD_ENROLL_INFO_NEW, mapScriptable);

        if (mapScriptables != null && mapScriptables.length > 0 && mapScriptables[0] != null && mapScriptables[0].get(EnrollUtils.KEY_RESULT_FRAGMENT) != null) {
            Fragment fragment = (Fragment) mapScriptables[0].get(EnrollUtils.KEY_RESULT_FRAGMENT);
            return fragment;

        }
        return null;
    }

    /**
     * 获取详情页中 直接显示的报名或报名结束条目
     */
    public static Fragment getEnrollNewWholeBtn(Context context, String unitId, int targetHasCodeStr) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_TARGET_HASHCODE, targetHasCodeStr);

        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(context, EnrollUtils.ELENROLL_GET_NEW_ENROLL_WHOLE, mapScriptable);

        if (mapScriptables != null && mapScriptables.length > 0 && mapScriptables[0] != null && mapScriptables[0].get(EnrollUtils.KEY_RESULT_FRAGMENT) != null) {
            Fragment fragment = (Fragment) mapScriptables[0].get(EnrollUtils.KEY_RESULT_FRAGMENT);
            return fragment;
        }
        return null;
    }

    /**
     * Uses the same payload as the getters but fires the event through triggerEvent instead of
     * triggerEventSync and returns nothing, so callers get no result from it.
     */
    public static void refreshEnrollBtn(Context context, String unitId, int targetHasCodeStr) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_UNIT_ID, unitId);
        mapScriptable.put(EnrollUtils.KEY_ELENROLL_TARGET_HASHCODE, targetHasCodeStr);
        AppFactory.instance().getIApfEvent().triggerEvent(context, "ELENROLL_ENROLL_REFRESH", mapScriptable);
    }


    //获取报名信息
    public static Map<String, Map<String, Object>> getEnrollInfos(Context context, List<String> unitIds) {
        // Returns null for a null or empty list without firing the event, the same value as when
        // no responder answers.
        if (unitIds == null || unitIds.isEmpty()) {
            return null;
        }
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_IDS, unitIds);

        // As with the fragment getters, only the first response is consulted.
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_GET_ENROLL_ENTRANCE_INFOS, mapScriptable);
        if (mapScriptables != null && mapScriptables.length > 0) {
            MapScriptable ms = mapScriptables[0];
            if (ms != null) {
                Object map = ms.get(KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT);
                // The instanceof test only checks the outer Map; the cast to String keys and Map
                // values is unchecked, so a wrongly shaped value fails later, when its entries are
                // read.
                if (map instanceof Map) {
                    return (Map<String, Map<String, Object>>) map;
                }
            }
        }
        return null;


    }
}
