/*
 * Reports vote analytics and tracking events over AppFactory's event bus. The click helpers all go
 * through statsEvent, which packs an event name and an optional parameter map into a MapScriptable
 * and fires "appfactory_data_analytics_event" on the application-level context. The page lifecycle
 * helpers send onResume, onPause, onPageStart and onPageEnd on that same channel. The
 * postTrackingEvent overloads instead build a JSON payload of "biz" plus "biz-data" and fire
 * "im_tracking_event" on the caller's context.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";
    /**
     * This is the biz-data key for the action string in the two postTrackingEvent overloads that
     * take an action.
     */
    public static final String KEY_BIZ_DATA_ACTION = "action";

    /** 投票列表: 投票中 item 点击事件 */
    public static void statsMainVotingListItemClickEvent() {
        statsEvent("social_ndvote_main_voting_list_item_click", null);
    }

    /** 投票列表: 投票结束 item 点击事件 */
    public static void statsMainVoteEndListItemClickEvent() {
        statsEvent("social_ndvote_main_vote_end_list_item_click", null);
    }

    /** 投票列表: 发起投票 item 点击事件 */
    public static void statsMainStartVoteEvent() {
        statsEvent("social_ndvote_main_start_vote_click", null);
    }

    /** 投票详情: 删除 点击事件 */
    public static void statsDetailDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_delete_vote_click", null);
    }

    /** 投票详情: 删除 弹出框 确定按钮 点击事件 */
    public static void statsDetailToConfirmDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_confirm_delete_vote_click", null);
    }

    /** 投票详情: 删除 弹出框 取消按钮 点击事件 */
    public static void statsDetailToCancelDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_cancel_delete_vote_click", null);
    }

    /**
     * 跳转到投票
     */
    public static void statsToVote(Context context, String bizContextId) {
        // Any exception in here is swallowed, so a failure in stats work does not reach the click
        // handler.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("bizContextId", bizContextId);
            // The context is unwrapped to its Activity, and the event name depends on which screen
            // hosts the click. Any other activity sends nothing.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            if (activity instanceof VoteListActivity) {
                // 投票列表页
                statsEvent("social_ndvote_main_to_vote_click", map);
            } else if (activity instanceof VoteDetailActivity) {
                // 投票详情页
                statsEvent("social_ndvote_detail_to_vote_click", map);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 发起投票按钮的点击统计
     */
    public static void statsEditPageToFinishVoteEvent(VoteInfo vote) {
        // A null vote sends no event.
        if (vote == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        try {
            // Item type 1 is reported as "text&pic" and any other value as "text".
            boolean hasPic = vote.getItemType() == 1;
            // A null item list throws here. It is caught below and logged, and no event is sent.
            map.put("social_ndvote_edit_finish_vote_param_vote_item_total", vote.getItems().size());

            String attr = hasPic ?
                    "text&pic"
                    : "text";
            map.put("social_ndvote_edit_finish_vote_param_vote_attribute", attr);

            String type;
            if (vote.isMutilSelect()) {
                type = "multiple";
            } else {
                type = "single";
            }
            map.put("social_ndvote_edit_finish_vote_param_vote_type", type);

            // A null or empty description gives "false".
            map.put("social_ndvote_edit_finish_vote_param_is_has_info", TextUtils.isEmpty(vote.getContent()) ? "false" : "true");
            map.put("social_ndvote_edit_finish_vote_param_is_has_deadline", vote.getDeadLine() != null ? "true" : "false");
            statsEvent("social_ndvote_edit_finish_vote_click", map);
        } catch (Exception e) {
            Log.e(TAG, "statsEditPageToFinishVoteEvent fail, " + e);
        }
    }


    /**
     * 发送统计事件
     *
     * @param functionName 功能模块名称
     * @param param        参数
     */
    public static void statsEvent(String functionName, Map<String, Object> param) {
        // The event goes out on the app-wide context from the AppFactory config, whatever screen
        // triggered it.
        Context context = AppFactory.instance().getApfConfig().getContext();
        MapScriptable data = new MapScriptable();
        // With a map the operation is "oneventvalue" and carries the map. Without one it is a
        // plain "onevent". For example, statsMainStartVoteEvent passes null, so it sends onevent
        // with "social_ndvote_main_start_vote_click".
        if (param != null) {
            data.put("operate_name", "oneventvalue");
            data.put("operate_param", functionName);
            data.put("operate_param_map", param);
        } else {
            data.put("operate_name", "onevent");
            data.put("operate_param", functionName);
        }
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    public static void statsOnResume() {
        Context context = AppFactory.instance().getApfConfig().getContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onResume");
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", data);
    }


    public static void statsOnPause() {
        Context context = AppFactory.instance().getApfConfig().getContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onPause");
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    public static void statsOnPageStart(Class pageClass) {
        Context context = AppFactory.instance().getApfConfig().getContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onPageStart");
        // The fully qualified class name is the page identifier. For VoteListActivity that is
        // "com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity".
        data.put("operate_param", pageClass.getName());
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    public static void statsOnPageEnd(Class pageClass) {
        Context context = AppFactory.instance().getApfConfig().getContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onPageEnd");
        data.put("operate_param", pageClass.getName());
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    /**
     * 发送埋点统计事件
     */
    public static void postTrackingEvent(Context context, VoteInfo voInfo, JSONObject bizData) {
        // The business tag defaults to "VOTE". It changes only when a vote is given with
        // scopeTypeSub 21, which gives "ENROLL", or 22, which gives "PK". Any other value, 23
        // included, keeps "VOTE".
        String biz = "VOTE";
        // A null bizData is replaced so the payload always carries an object.
        if (bizData == null) {
            bizData = new JSONObject();
        }
        try {
            if (voInfo != null) {
                if (voInfo.getScopeTypeSub() == 21) {
                    biz = "ENROLL";
                } else if (voInfo.getScopeTypeSub() == 22) {
                    biz = "PK";
                } else if (voInfo.getScopeTypeSub() == 23) {
                }
                // JSONObject.put replaces existing keys, so these values from the vote override
                // any obj_id, parent_id or user_id the caller already set.
                bizData.put("obj_id", voInfo.getId());
                bizData.put("parent_id", voInfo.getScopeId());
                bizData.put("user_id", voInfo.getUid());
            }
        } catch (JSONException e) {
            // If filling bizData fails, the event is still sent with whatever keys were set before
            // the failure.
            e.printStackTrace();
        }

        // The payload has the shape {"biz": "PK", "biz-data": {...}}, wrapped under
        // "tracking_event_data".
        JSONObject payload = new JSONObject();
        try {
            payload.put("biz", biz);
            payload.put("biz-data", bizData);
            MapScriptable data = new MapScriptable();
            data.put("tracking_event_data", payload);
            AppFactory.instance().triggerEvent(context, "im_tracking_event", data);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Wraps the action in a fresh bizData and delegates. For example, action "join" with a vote
     * whose scopeTypeSub is 21 sends biz "ENROLL" with biz-data {action: "join", obj_id,
     * parent_id, user_id}.
     */
    public static void postTrackingEvent(Context context, VoteInfo vInfo, String action) {
        JSONObject bizData = new JSONObject();
        try {
            bizData.put(KEY_BIZ_DATA_ACTION, action);
            postTrackingEvent(context, vInfo, bizData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the caller names the business tag directly instead of deriving it from a VoteInfo, and
     * parent_id comes from the argument.
     */
    public static void postTrackingEvent(Context context, String biz, String action, String parentId) {
        JSONObject bizData = new JSONObject();
        try {
            bizData.put(KEY_BIZ_DATA_ACTION, action);
            bizData.put("parent_id", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("biz", biz);
            payload.put("biz-data", bizData);
            MapScriptable data = new MapScriptable();
            data.put("tracking_event_data", payload);
            AppFactory.instance().triggerEvent(context, "im_tracking_event", data);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
