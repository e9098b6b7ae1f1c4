/*
 * Opens an open-course question list locked to landscape, hosting a VodHDQaFragment built with the
 * open-course question tabs. The two static launchers pack the same arguments into extras; the
 * for-result one also sets "is_for_result" and starts with a request code. When the fragment
 * reports that the list needs refreshing, the activity only records it in a flag. finish then
 * posts one sticky refresh event and clears the flag.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.open_course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.FragmentTabHelper;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodHDQaFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.action.ActionDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.QuestionListInCourseActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class VodHDQuestionListInCourseActivity extends QuestionListInCourseActivity {
    /**
     * Set by the fragment's dispatcher and consumed once in finish.
     */
    private boolean mNoticeQuestionRefreshWhenFinish = false;

    public static void launch(Context context,
                              String customId,
                              String targetId,
                              String targetName,
                              String contextId,
                              String customType,
                              String bizView,
                              String theme,
                              String from,
                              boolean showAskEntrance,
                              boolean isUserQaLimit,
                              boolean isDegradationPlanEnable) {
        Intent intent = new Intent(context, VodHDQuestionListInCourseActivity.class);
        Bundle extras = new Bundle();
        bindCommonArgs(extras, customId, targetId, targetName, contextId, customType, bizView, theme, from,
                showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        intent.putExtras(extras);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        boolean isInvokedByActivity = ContextUtil.getActivity(context) != null;
        if (!isInvokedByActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity,
                                       String customId,
                                       String targetId,
                                       String targetName,
                                       String contextId,
                                       String customType,
                                       String bizView,
                                       String theme,
                                       String from,
                                       boolean showAskEntrance,
                                       boolean isUserQaLimit,
                                       boolean isDegradationPlanEnable,
                                       int requestCode) {
        Intent intent = new Intent(activity, VodHDQuestionListInCourseActivity.class);
        Bundle extras = new Bundle();
        bindCommonArgs(extras, customId, targetId, targetName, contextId, customType, bizView, theme, from,
                showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        // The only extra that distinguishes this launcher from launch.
        extras.putBoolean("is_for_result", true);

        intent.putExtras(extras);

        boolean isInvokedByActivity = ContextUtil.getActivity(activity) != null;
        if (!isInvokedByActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Applied after the parent's setup, forcing sensor-driven landscape whatever the parent
        // chose.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected Fragment onCreateFragment() {
        if (getIntent().hasExtra("custom_type")) {
            // 将custom_type从intent中删除
            getIntent().removeExtra("custom_type");
        }

        // Created only when no fragment exists yet; later calls return the same instance and keep
        // its dispatcher and flags.
        if (mFragment == null) {
            VodHDQaFragment qaFragment =
                    VodHDQaFragment.newInstance(customId, targetId, targetName,
                            customType, contextId, bizView, from, showAskEntrance,
                            FragmentTabHelper.buildVodOpenCourseQuestionTabs(), false);
            qaFragment.setShowHeader(true);
            qaFragment.setDispatchTabAfterFetchMyQuestion(true);
            // Deferring the refresh to finish means one event is posted however many times the
            // fragment asks.
            qaFragment.setActionDispatcher(new ActionDispatcher() {
                @Override
                public void needRefreshQuestionList() {
                    mNoticeQuestionRefreshWhenFinish = true;
                }
            });
            // Keeps the hosted fragment from reacting to activity-sent list refresh requests,
            // while this activity posts one itself on finish.
            qaFragment.setBlockReceiveQuestionListRefreshFromActivity(true);
            mFragment = qaFragment;
        }

        return mFragment;
    }

    @Override
    public void finish() {
        super.finish();

        // Sticky posting lets a subscriber that registers after this event still receive it.
        // Clearing the flag stops a second finish call from posting again.
        if (mNoticeQuestionRefreshWhenFinish) {
            EventBus.postEventSticky("event_from_activity_refresh_question_list");
            mNoticeQuestionRefreshWhenFinish = false;
        }
    }
}
