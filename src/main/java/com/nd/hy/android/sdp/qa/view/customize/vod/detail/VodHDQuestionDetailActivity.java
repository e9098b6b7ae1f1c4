/*
 * Shows a question's detail in the vod_hd style by extending QuestionDetailActivity and overriding
 * only how the detail fragment is built. Three static entry points put a question item under
 * "question_info", add the shared arguments through bindCommonArgs tagged "vod_hd", and start the
 * activity; one of them starts it for a result. onCreateFragment then creates a
 * VodQuestionDetailFragment, injects an inflated header view, and gives it a
 * QuestionDetailGeneralConfig. That config carries this variant's layouts, theme color, follow
 * icons, image gallery sizing and the two delete-dialog factories.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.customize.vod.widget.VodHDConfirmDialog;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.detail.config.QuestionDetailGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.config.GetDeleteConfirmDialog;
import com.nd.hy.android.sdp.qa.view.qa.list.config.GetDeleteConfirmDialogContent;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

import java.util.HashMap;
import java.util.Map;

public class VodHDQuestionDetailActivity extends QuestionDetailActivity {
    public VodHDQuestionDetailActivity() {
    }

    public static void launch(Context context, QuestionList.QuestionItem questionInfo, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        // A null question is logged and the call returns without starting anything.
        if (questionInfo == null) {
            Log.e("QuestionDetailActivity", "questionInfo is null.");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        bindCommonArgs(bundle, "vod_hd", from, isUserQaLimit, isDegradationPlanEnable);
        Intent intent = new Intent(context, VodHDQuestionDetailActivity.class);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String questionId, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        if (questionId == null) {
            Log.e("QuestionDetailActivity", "questionId is null.");
            return;
        }
        // Only the id is known here, so the item sent as "question_info" carries just that id.
        QuestionList.QuestionItem question = new QuestionList.QuestionItem();
        question.setQuestionId(questionId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", question);
        bindCommonArgs(bundle, "vod_hd", from, isUserQaLimit, isDegradationPlanEnable);
        Intent intent = new Intent(context, VodHDQuestionDetailActivity.class);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity context, String questionId, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, int requestCode) {
        if (questionId == null) {
            Log.e("QuestionDetailActivity", "questionId is null.");
            return;
        }
        QuestionList.QuestionItem question = new QuestionList.QuestionItem();
        question.setQuestionId(questionId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", question);
        bindCommonArgs(bundle, "vod_hd", from, isUserQaLimit, isDegradationPlanEnable);
        // Marks this launch as started for a result; the other two entry points do not write this
        // key themselves.
        bundle.putBoolean("is_for_result", true);
        Intent intent = new Intent(context, VodHDQuestionDetailActivity.class);
        intent.putExtras(bundle);
        // Without an obtainable activity, FLAG_ACTIVITY_NEW_TASK is needed to start the activity
        // from this context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The result comes back to the calling activity tagged with requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment onCreateFragment() {
        Context appContext = getBaseContext();
        // The instance is kept in the inherited fragment field. The header and config are attached
        // to it before it is returned.
        this.fragment = VodQuestionDetailFragment.newInstance(this.questionInfo, this.from, this.isUserQaLimit, this.isDegradationPlanEnable, this.isForResult);
        // Inflated with no parent, so the header's root layout parameters are not resolved against
        // a container at this point.
        View questionDetailHeaderView = View.inflate(getBaseContext(), R.layout.ele_qa_vod_hd_item_question_detail_header, null);
        this.fragment.injectHeaderView(questionDetailHeaderView);
        QuestionDetailGeneralConfig generalConfig = new QuestionDetailGeneralConfig();
        generalConfig.detailLayoutId = R.layout.ele_qa_vod_hd_fragment_question_detail;
        generalConfig.displayTheme = this.mDisplayTheme;
        generalConfig.themeColorRes = R.color.ele_qa_vod_theme_blue;
        generalConfig.iconHasFollow = R.drawable.ele_qa_vod_hd_icon_has_follow;
        generalConfig.iconNotFollow = R.drawable.ele_qa_vod_hd_icon_not_follow;
        // Delete is enabled and edit is disabled, and the delete confirmation is set to show
        // centered.
        generalConfig.enableButtonDelete = true;
        generalConfig.enableButtonEdit = false;
        generalConfig.isShowCenterDelDlg = true;
        // The column count is left to automatic calculation, while gap, width and corner radius
        // are given in dp and passed through DimenUtils.dip2px with appContext.
        generalConfig.imageGalleryConfig.columnAutoCalc = true;
        generalConfig.imageGalleryConfig.itemGap = DimenUtils.dip2px(appContext, 12.0f);
        generalConfig.imageGalleryConfig.itemWidth = DimenUtils.dip2px(appContext, 134.0f);
        generalConfig.imageGalleryConfig.itemRoundRadius = DimenUtils.dip2px(appContext, 2.0f);
        generalConfig.emptyLayoutId = R.layout.ele_qa_vod_hd_fragment_question_detail_empty;
        generalConfig.isNeedNoMoreDataFooterTip = false;
        // Both the dialog content and the dialog factory are customised here; the mobile variant
        // sets only the factory.
        generalConfig.getDeleteDialogConfig = getVodDeleteDialogContent();
        generalConfig.getDeleteConfirmDialog = getVodHDDeleteDialog();
        this.fragment.setGeneralQuestionDetailConfig(generalConfig);
        return this.fragment;
    }

    private static GetDeleteConfirmDialogContent getVodDeleteDialogContent() {
        return new GetDeleteConfirmDialogContent() {
            @Override
            public Map<String, String> getConfig(QuestionList.QuestionItem questionInfo) {
                Map<String, String> config = new HashMap<>();
                // Example: a question with answerCount 0 gets a map whose "content" is the short
                // delete message. A question with answerCount 2, or a null question, gets an empty
                // map.
                if (questionInfo == null || questionInfo.getAnswerCount() > 0) {
                    return config;
                }
                config.put("content", CommonUtil.getAppContext().getResources().getString(R.string.ele_qa_dialog_question_delect_content_sort));
                return config;
            }
        };
    }

    private static GetDeleteConfirmDialog getVodHDDeleteDialog() {
        return new GetDeleteConfirmDialog() {
            @Override
            public CommonConfirmDlg getDialog() {
                // Each call builds a new VodHDConfirmDialog rather than reusing one.
                return new VodHDConfirmDialog();
            }
        };
    }
}
