/*
 * Sends usage events to the app framework's data analytics channel. Every helper ends in the
 * three-argument triggerEvent. That method wraps the event code and a parameter map in a
 * MapScriptable, stamps the current time and an optional context string, and fires
 * appfactory_data_analytics_event through AppFactory. The helpers differ only in the CloudAtlasKey
 * code they pick and the keys they add, such as object_id, question_id, sort or search.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.constant.CloudAtlasKey;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasUtil {

    private static final String   LOG_TAG = "CloudAtlasUtil";

    /**
     * 云图数据收集主要触发入口
     * @param context   上下文
     * @param operateParam  事件编号
     * @param paramMap  事件属性
     */
    public static void triggerEvent(Context context, String operateParam, Map<String, String> paramMap) {
        try {
            // A null context drops the event silently, without logging.
            if(context == null){
                return ;
            }

            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", "onEventValue");
            mapScriptable.put("operate_param", operateParam);
            // 如果参数为空，默认创建
            if (paramMap == null) {
                paramMap = new HashMap<>();
            }
            // Milliseconds since the epoch as a decimal string. This replaces any op_time the
            // caller put in the map.
            paramMap.put("op_time", String.valueOf(System.currentTimeMillis()));
            // The context entry is added only while EleQaConfig holds a non-null
            // cloudAtlasContext. Events sent before that value is set go out without it.
            if(EleQaConfig.getInstance().cloudAtlasContext != null){
                paramMap.put("context", EleQaConfig.getInstance().cloudAtlasContext);
            }
            mapScriptable.put("operate_param_map", paramMap);

            // 打印操作统计参数
            StringBuffer keys = new StringBuffer();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                keys.append(entry);
                keys.append(" ");
            }
            // Logs the event code and the number of map entries, not the values.
            Log.i(LOG_TAG, "triggerEvent :: " +
                            "operate_param-->" + operateParam + " , " +
                            "paramMap-->" + (paramMap == null ? "null" : paramMap.size())
            );
            // Fired through AppFactory.instance() directly, not through getIApfEvent as
            // BuryPointUtil does.
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            // Any Exception raised while building or firing is caught and logged here, so it does
            // not reach the caller.
            e.printStackTrace();

            Ln.e(e);
        }
    }

    /**
     * Passing null makes triggerEvent create an empty map, which still receives op_time and, when
     * set, context.
     */
    public static void triggerEvent(Context context, String operateParam) {
        triggerEvent(context, operateParam, null);
    }

    // 提问
    public static void eventAskQuestion(Context context) {
        // Sends no extra keys beyond the op_time and context that triggerEvent adds.
        triggerEvent(context, CloudAtlasKey.QUESTION_CREATE);
    }

    // 保存
    public static void eventSaveQuestion(Context context) {
        triggerEvent(context, CloudAtlasKey.QUESTION_SAVE);
    }

    // 修改问题
    public static void eventEditQuestion(Context context, String objectId) {
        // objectId is stored under object_id as given, with no null check.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("object_id", objectId);
        triggerEvent(context, CloudAtlasKey.QUESTION_MODIFY, paramMap);
    }

    // 取消问题
    public static void eventCancelQuestion(Context context) {
        // Like eventAskQuestion, this sends only the keys that triggerEvent adds.
        triggerEvent(context, CloudAtlasKey.QUESTION_CANCEL);
    }

    // 收藏问题
    public static void eventFollowQuestion(Context context, String objectId) {
        // Sends the favorite code with a single object_id entry.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("object_id", objectId);
        triggerEvent(context, CloudAtlasKey.QUESTION_FAVORITE, paramMap);
    }

    /**
     * 查看问题
     */
    public static void eventViewQuestion(Context context, String objectId) {
        // Same one-key map as eventFollowQuestion, with the view code.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("object_id", objectId);
        triggerEvent(context, CloudAtlasKey.QUESTION_VIEW, paramMap);
    }

    // 回答
    public static void eventAnswer(Context context, String objectId, String text) {
        // The answer text goes under text, next to object_id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("object_id", objectId);
        paramMap.put("text", text);
        triggerEvent(context, CloudAtlasKey.QUESTION_REPLY, paramMap);
    }

    /**
     * 问题排序
     * @param context
     * @param sort
     */
    public static void eventSortQuestion(Context context, String sort){
        // The sort value is passed through as given under sort.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sort", sort);
        triggerEvent(context, CloudAtlasKey.QUESTION_SORT, paramMap);
    }

    /**
     * 问题搜索
     * @param context
     * @param search
     */
    public static void eventSearch(Context context, String search){
        // The search string is sent under search, so each call carries the full query text.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("search", search);
        triggerEvent(context, CloudAtlasKey.QUESTION_SEARCH, paramMap);
    }

    /**
     * 点赞
     * @param context
     * @param questionId
     */
    public static void eventLike(Context context, String questionId, String objectId, boolean isLike) {
        // Both ids are sent under separate keys, so the event names the answer and the question it
        // belongs to.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("object_id", objectId);
        paramMap.put("question_id", questionId);

        // isLike picks the code: true sends QUESTION_ANSWER_PRAISE, and false sends
        // QUESTION_ANSWER_PRAISE_CANCEL, with the same two ids either way.
        triggerEvent(context, isLike ? CloudAtlasKey.QUESTION_ANSWER_PRAISE : CloudAtlasKey.QUESTION_ANSWER_PRAISE_CANCEL, paramMap);
    }

    /**
     * 问题回答的回复
     */
    public static void eventQuestionAnswerReply(Context context, String questionId, String objectId) {
        // Uses the same object_id and question_id pair as eventLike, with the reply code.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("object_id", objectId);
        paramMap.put("question_id", questionId);
        triggerEvent(context, CloudAtlasKey.QUESTION_ANSWER_REPLY, paramMap);
    }
    /**
     * 问题列表
     */
    public static void eventQuestionList(Context context) {
        // The list event has no payload of its own.
        triggerEvent(context, CloudAtlasKey.QUESTION_LIST);
    }

}
