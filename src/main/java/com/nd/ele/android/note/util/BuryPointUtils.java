/*
 * Sends note analytics events through the app factory event bus. Each public method maps one user
 * action to a fixed event code and version "1". One of two private helpers then fills a
 * MapScriptable with the component id, version, entity and code, and triggers the collection
 * event. Actions that carry extra details, such as where the user came from or what was saved, go
 * through triggerBuryWithAttr, which adds them as a string map.
 */
package com.nd.ele.android.note.util;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记埋点工具类
 */

public class BuryPointUtils {
    private static final String TAG = "BuryPointUtils";
    /**
     * Key names of the payload sent with every event.
     */
    private static final String COMPONENT_ID = "component_id";
    private static final String EVENT_VERSION = "event_version";
    private static final String COMPONENT_ENTITY = "component_entity";
    private static final String EVENT_CODE_ID = "event_code_id";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String NOTE_BURY_POINT = "note-bury-point";
    /**
     * appFactory规定的埋点类型
     */
    private static final String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";


    /**
     * A null version or code is only logged, and the event is still built and triggered with that
     * null value.
     */
    private static void triggerBuryPoint(Context context, String mEventVersion, String mEventCodeId) {
        if (mEventVersion == null || mEventCodeId == null) {
            Ln.e("eventVersion or eventCodeId is null");
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(COMPONENT_ID, "com.nd.sdp.component.ele-note");  //默认
        param.put(EVENT_VERSION, mEventVersion);
        param.put(COMPONENT_ENTITY, NOTE_BURY_POINT); //默认
        param.put(EVENT_CODE_ID, mEventCodeId);

        // Every event from this class uses the same event name and differs only in the payload it
        // carries.
        AppFactory.instance().triggerEvent(context, ELE_DATA_COLLECT_EVENT, param);
    }

    /**
     * @param context
     * @param mEventVersion 版本号，默认传"1"
     * @param mEventCodeId  事件ID
     * @param operateParam  自定义参数，可为空
     */
    private static void triggerBuryWithAttr(Context context, String mEventVersion, String mEventCodeId, Map<String, String> operateParam) {
        if (mEventVersion == null || mEventCodeId == null) {
            Ln.e("eventVersion or eventCodeId is null");
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(COMPONENT_ID, "com.nd.sdp.component.ele-note");  //默认
        param.put(EVENT_VERSION, mEventVersion);
        param.put(COMPONENT_ENTITY, NOTE_BURY_POINT); //默认
        param.put(EVENT_CODE_ID, mEventCodeId);
        // Stored as a nested map under operate_param_map; a null map is put as null, matching the
        // documented optional parameter.
        param.put(OPERATE_PARAM_MAP, operateParam);

        AppFactory.instance().triggerEvent(context, ELE_DATA_COLLECT_EVENT, param);

    }

    //我的笔记——点击
    public static void myNote(Context context, String from) {
        // The caller's source string is passed through as is, including null.
        Map<String, String> param = new HashMap<>();
        param.put("from", from);
        triggerBuryWithAttr(context, "1", "note_app_001", param);
    }

    //添加笔记——点击
    public static void addNote(Context context) {
        triggerBuryPoint(context, "1", "note_app001001");
    }

    //添加笔记——打开
    public static void openAddNote(Context context) {
        Map<String, String> param = new HashMap<>();
        param.put("from", "addNote");
        // Opening the add page and opening the edit page share one event code, so only the from
        // value tells them apart.
        triggerBuryWithAttr(context, "1", "note_app001001001", param);
    }

    //编辑笔记——打开
    public static void openEditNote(Context context) {
        Map<String, String> param = new HashMap<>();
        param.put("from", "editNote");
        triggerBuryWithAttr(context, "1", "note_app001001001", param);
    }

    //笔记——保存
    public static void saveNote(Context context, String content, String auth) {
        // Sends the full note content and the auth value in the payload.
        Map<String, String> param = new HashMap<>();
        param.put("content", content);
        param.put("auth", auth);
        triggerBuryWithAttr(context, "1", "note_app001001002", param);

    }

    //添加笔记——取消
    public static void cancelSaveNote(Context context) {
        triggerBuryPoint(context, "1", "note_app001001003");
    }

    //笔记点赞——成功
    public static void praiseSuccess(Context context) {
        triggerBuryPoint(context, "1", "note_app001002002001");
    }

    //笔记点赞——取消成功
    public static void cancelPraiseSuccess(Context context) {
        triggerBuryPoint(context, "1", "note_app001002002002");
    }


    //编辑笔记
    public static void changeNote(Context context) {
        triggerBuryPoint(context, "1", "note_app001002003");

    }

    //删除笔记——点击
    public static void deleteClick(Context context) {
        triggerBuryPoint(context, "1", "note_app001002004");
    }

    //删除笔记——删除成功
    public static void deleteNoteSuccess(Context context) {
        triggerBuryPoint(context, "1", "note_app001002004001");

    }

    //删除笔记——取消删除
    public static void cancelDeleteNote(Context context) {
        triggerBuryPoint(context, "1", "note_app001002004002");

    }

    //详情页跳转到相关学习页——点击
    public static void goToStudy(Context context) {
        triggerBuryPoint(context, "1", "note_app001002005");
    }

    //全部笔记
    public static void allNote(Context context) {
        triggerBuryPoint(context, "1", "note_app002");
    }

    //摘录成功
    public static void excerptSuccess(Context context) {
        triggerBuryPoint(context, "1", "note_app002001004");
    }

}
