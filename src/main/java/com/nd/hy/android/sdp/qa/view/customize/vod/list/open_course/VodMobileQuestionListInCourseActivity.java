/*
 * Shows the mobile open-course question list as a VodMobileOpenCourseQaFragment inside a layout
 * with a cancel button that finishes the activity. The launchers write extras through
 * bindCommonArgs under the same keys the @Restore fields name. afterCreate wires the views before
 * adding the fragment. Unlike the HD variant, any refresh request from the fragment is posted as a
 * sticky event at once rather than held until finish.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.open_course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodMobileOpenCourseQaFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.action.ActionDispatcher;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class VodMobileQuestionListInCourseActivity extends BaseActivity {
    @Restore("custom_id")
    protected String customId;
    @Restore("target_id")
    protected String targetId;
    @Restore("target_name")
    protected String targetName;
    @Restore("context_id")
    protected String contextId;
    @Restore("custom_type")
    protected String customType;
    @Restore("biz_view")
    protected String bizView;
    /**
     * No launcher in this class writes "question_type", so this default holds unless a caller
     * supplies it.
     */
    @Restore("question_type")
    protected int questionType = 2;
    /**
     * Both launchers always write this key, so the default only matters for intents built
     * elsewhere.
     */
    @Restore("show_ask_entrance")
    protected boolean showAskEntrance = true;
    /**
     * bindCommonArgs skips an empty "from", so in that case the key is absent from the extras.
     */
    @Restore("from")
    protected String from = "unknown";
    protected ImageView ivCancel;

    protected static void bindCommonArgs(Bundle bundle,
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
        // A null bundle makes the whole call a no-op rather than an error.
        if (bundle == null) {
            return;
        }

        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("target_name", targetName);
        bundle.putString("context_id", contextId);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_view", bizView);
        // Only theme and from are omitted when empty; the other string keys are written even when
        // null.
        if (!TextUtils.isEmpty(theme)) {
            bundle.putString("theme", theme);
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        bundle.putBoolean("show_ask_entrance", showAskEntrance);
        // These two flags and theme have no @Restore field in this class; they are written only
        // into the extras.
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
    }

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
        Intent intent = new Intent(context, VodMobileQuestionListInCourseActivity.class);
        Bundle extras = new Bundle();
        bindCommonArgs(extras, customId, targetId, targetName, contextId, customType,
                bizView, theme, from, showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        intent.putExtras(extras);

        // Outside an activity context the new-task flag is required for startActivity to work.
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
        Intent intent = new Intent(activity, VodMobileQuestionListInCourseActivity.class);
        Bundle extras = new Bundle();
        bindCommonArgs(extras, customId, targetId, targetName, contextId, customType,
                bizView, theme, from, showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        // Marks the launch as for-result; launch never sets this key.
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
        // Views come first, and the layout must contain R.id.iv_cancel, since setupViews calls
        // setOnClickListener on the looked-up view without a null check.
        setupViews();

        initFragment();
    }

    private void setupViews() {
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFragment() {
        // Unlike the HD activity, a new fragment is created on every call rather than cached.
        VodMobileOpenCourseQaFragment fragment =
                VodMobileOpenCourseQaFragment.newInstance(customId, targetId, targetName,
                        customType, contextId, bizView, null, null, from, showAskEntrance, false);
        // Tags the fragment with the "resource" type before it is added.
        fragment.setFragmentType("resource");
        fragment.setActionDispatcher(new ActionDispatcher() {
            @Override
            public void needRefreshQuestionList() {
                // Posted immediately on every request, so several requests produce several sticky
                // posts.
                EventBus.postEventSticky("event_from_activity_refresh_question_list");
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so any fragment already in the container is swapped out instead
        // of stacked.
        fragmentTransaction.replace(R.id.layout_fragment_content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that afterCreate expects to hold iv_cancel and
        // layout_fragment_content.
        return R.layout.ele_qa_vod_mobile_activity_question_list_in_course;
    }
}
