/*
 * Starts a screen that holds a single QuestionInCourseFragment for a course. launch and
 * launchForResult pack the course fields into extras through bindCommonArgs. The restored fields
 * then feed createFragmentForElEarning, which adds playback-theme customizations when the theme is
 * VOD. When the screen was started for a result, back press returns the ids the fragment reports
 * as operated on.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.config.VodQuestionListGeneralConfigBuild;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaListIntermediary;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.VodMobileQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class QuestionListInCourseActivity extends BaseSingleFragmentActivity<Fragment> {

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
    // questionType 默认为 3
    @Restore("question_type")
    protected int questionType = 3;
    @Restore("biz_view")
    protected String bizView;
    @Restore("from")
    protected String from;

    /**
     * Restored from the optional theme extra. It decides whether the VOD customizations apply and
     * is passed on to the fragment.
     */
    @Restore("theme")
    protected String mDisplayTheme;

    @Restore("show_ask_entrance")
    protected boolean showAskEntrance;
    @Restore("isUserQaLimit")
    protected boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    protected boolean isDegradationPlanEnable;

    /**
     * Only launchForResult writes this key, so launch leaves it false.
     */
    @Restore("is_for_result")
    protected boolean isForResult;
    protected Fragment mFragment;

    /**
     * A null args returns without writing anything. theme and from are added only when non-empty,
     * so otherwise their keys stay absent, while the other strings are written even when null.
     */
    protected static void bindCommonArgs(Bundle args,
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
        if (args == null) {
            return;
        }

        args.putString("custom_id", customId);
        args.putString("target_id", targetId);
        args.putString("target_name", targetName);
        args.putString("context_id", contextId);
        args.putString("custom_type", customType);
        args.putString("biz_view", bizView);
        if (!TextUtils.isEmpty(theme)) {
            args.putString("theme", theme);
        }
        if (!TextUtils.isEmpty(from)) {
            args.putString("from", from);
        }
        args.putBoolean("show_ask_entrance", showAskEntrance);
        args.putBoolean("isUserQaLimit", isUserQaLimit);
        args.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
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
        Intent intent = new Intent(context, QuestionListInCourseActivity.class);
        Bundle args = new Bundle();
        bindCommonArgs(args, customId, targetId, targetName, contextId, customType, bizView, theme, from, showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        intent.putExtras(args);
        // When no activity can be resolved from the context, the new-task flag is added, because
        // Android requires it to start an activity from a non-activity context.
        if (ContextUtil.getActivity(context) == null) {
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
        Intent intent = new Intent(activity, QuestionListInCourseActivity.class);
        Bundle args = new Bundle();
        bindCommonArgs(args, customId, targetId, targetName, contextId, customType, bizView, theme, from, showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        // Marks the launch so that the fragment's close button and onBackPressed put question ids
        // into the result.
        args.putBoolean("is_for_result", true);
        intent.putExtras(args);
        if (ContextUtil.getActivity(activity) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected Fragment onCreateFragment() {
        // Caches the fragment so repeated calls return the same instance.
        if (mFragment == null) {
            mFragment = createFragmentForElEarning();
        }
        return mFragment;
    }

    protected Fragment createFragmentForElEarning() {
        Context context = getBaseContext();
        // Null leaves the fragment's question type at its initial 3; the playback theme uses 5
        // instead.
        Integer questionType = null;
        if (DisplayTheme.isVOD(mDisplayTheme)) { //回放主题
            questionType = 5;
        }
        QuestionInCourseFragment fragment = null;
        // Only the result-mode overload writes is_for_result, which lets the fragment's close
        // button set the result as well.
        if (isForResult) {
            fragment = QuestionInCourseFragment.newInstance(customId, targetId, targetName, contextId, customType, bizView, from, questionType, showAskEntrance, isUserQaLimit, isDegradationPlanEnable, isForResult);
        } else {
            fragment = QuestionInCourseFragment.newInstance(customId, targetId, targetName, contextId, customType, bizView, from, questionType, showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        }

        // These setters run before the fragment is attached, and they have to, because the
        // fragment reads the stored values while it builds its view and its child list.
        fragment.setDisplayTheme(mDisplayTheme);
        // The VOD theme swaps the spinner colour, ask-entrance layout, statistics view, list
        // intermediary and list config; other themes keep the fragment's defaults.
        if (DisplayTheme.isVOD(mDisplayTheme)) {
            fragment.setThemeColorRes(R.color.ele_qa_vod_theme_blue);
            fragment.setLayoutAskEntranceRes(R.layout.ele_qa_vod_include_ask_entrance);
            fragment.setQuestionStatisticsView(new VodMobileQuestionStatisticsView(context));
            fragment.setQaListIntermediary(new VodQaListIntermediary(this));
            // The list config is built with the fragment itself passed in, then stored on that
            // same fragment.
            fragment.setGeneralQuestionListConfig(
                    VodQuestionListGeneralConfigBuild.buildToMobile(context, fragment));
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // In result mode a result intent is always set, even without ids, and question_id is added
        // only for a non-empty string; the default back handling runs afterwards in both cases.
        if (isForResult && mFragment != null) {
            Intent intent = null;
            String ids = null;
            if (mFragment instanceof QuestionListOperator) {
                ids = ((QuestionListOperator) mFragment).getOperateQuestionIds();
            }
            intent = new Intent();
            if (!TextUtils.isEmpty(ids)) {
                intent.putExtra("question_id", ids);
            }
            setResult(BundleKey.RESULT_CODE_COURSE, intent);
        }
        super.onBackPressed();
    }

}
