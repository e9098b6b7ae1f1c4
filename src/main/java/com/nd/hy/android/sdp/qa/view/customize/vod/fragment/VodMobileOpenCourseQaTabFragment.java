/*
 * Tab variant of the vod mobile course QA page that takes the same arguments as its parent and
 * reloads its question list when the hosting activity posts a refresh event on the event bus.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

/**
 * VOD应用
 */
public class VodMobileOpenCourseQaTabFragment extends VodMobileOpenCourseQaFragment {

    /**
     * Fills the same argument keys as the parent factory, leaving out empty biz_url and biz_param,
     * but creates this tab subclass.
     */
    public static VodMobileOpenCourseQaTabFragment newInstance(String customId, String targetId, String targetName,
                                                               String customType, String contextId, String bizView
            , String bizUrl, String bizParam, String from, boolean showAskEntrance, boolean createQuestionEvent) {
        VodMobileOpenCourseQaTabFragment fragment = new VodMobileOpenCourseQaTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("target_name", targetName);
        bundle.putString("custom_type", customType);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_view", bizView);
        if(!TextUtils.isEmpty(bizUrl)) {
            bundle.putString("biz_url", bizUrl);
        }
        if(!TextUtils.isEmpty(bizParam)) {
            bundle.putString("biz_param", bizParam);
        }
        bundle.putString("from", from);
        bundle.putBoolean("show_ask_entrance", showAskEntrance);
        bundle.putBoolean("create_question_event", createQuestionEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新问题列表
     */
    @ReceiveEvents(name = "event_from_activity_refresh_question_list")
    protected void receiveQuestionListRefreshFromActivity(String eventName, Object content) {
        // Events without a name are ignored.
        if(TextUtils.isEmpty(eventName)) {
            return;
        }
        switch (eventName) {
            case "event_from_activity_refresh_question_list":
                // The sticky copy of the event is cleared before reloading, so the same refresh is
                // not delivered again to later receivers.
                EventBus.clearStickyEvents("event_from_activity_refresh_question_list"); // 清除粘性事件
                // Reloads the question list from the remote source.
                remoteData();
                break;
            default:
                break;
        }
    }
}
