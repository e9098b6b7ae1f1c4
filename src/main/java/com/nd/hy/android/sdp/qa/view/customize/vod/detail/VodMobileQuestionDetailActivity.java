/*
 * Shows a question's detail in the vod_mobile style by extending QuestionDetailActivity. Its three
 * entry points match the HD screen but tag the shared arguments "vod_mobile". onCreateFragment
 * builds a VodQuestionDetailFragment with the mobile header and a config subclass that also shows
 * the reply area. It sets fewer gallery options than the HD screen, and supplies only a
 * delete-dialog factory, not custom dialog content.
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
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.widget.VodMobileConfirmDialog;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.detail.config.QuestionDetailGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.config.GetDeleteConfirmDialog;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

public class VodMobileQuestionDetailActivity extends QuestionDetailActivity {
    public VodMobileQuestionDetailActivity() {
    }

    public static void launch(Context context, QuestionList.QuestionItem questionInfo, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        // Null input is logged and the launch is abandoned, so callers see no error beyond the log
        // line.
        if (questionInfo == null) {
            Log.e("QuestionDetailActivity", "questionInfo is null.");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        bindCommonArgs(bundle, "vod_mobile", from, isUserQaLimit, isDegradationPlanEnable);
        Intent intent = new Intent(context, VodMobileQuestionDetailActivity.class);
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
        // A bare item holding only the id is sent in place of a full question.
        QuestionList.QuestionItem question = new QuestionList.QuestionItem();
        question.setQuestionId(questionId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", question);
        bindCommonArgs(bundle, "vod_mobile", from, isUserQaLimit, isDegradationPlanEnable);
        Intent intent = new Intent(context, VodMobileQuestionDetailActivity.class);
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
        bindCommonArgs(bundle, "vod_mobile", from, isUserQaLimit, isDegradationPlanEnable);
        // Only launchForResult writes is_for_result here, and onCreateFragment later reads it as
        // isForResult.
        bundle.putBoolean("is_for_result", true);
        Intent intent = new Intent(context, VodMobileQuestionDetailActivity.class);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // startActivityForResult needs an Activity, which is why this entry point takes one
        // instead of a plain Context.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment onCreateFragment() {
        Context appContext = getBaseContext();
        this.fragment = VodQuestionDetailFragment.newInstance(this.questionInfo, this.from, this.isUserQaLimit, this.isDegradationPlanEnable, this.isForResult);
        View questionDetailHeaderView = View.inflate(getBaseContext(), R.layout.ele_qa_vod_mobile_item_question_detail_header, null);
        this.fragment.injectHeaderView(questionDetailHeaderView);
        // The anonymous subclass overrides initReply to force the reply_rl view visible. The null
        // check keeps a layout without that view from throwing.
        QuestionDetailGeneralConfig generalConfig = new QuestionDetailGeneralConfig() {
            @Override
            public void initReply(BaseFragment fragment) {
                View replyRl = fragment.findViewById(R.id.reply_rl);
                if (replyRl != null) {
                    replyRl.setVisibility(View.VISIBLE);
                }
            }
        };
        generalConfig.detailLayoutId = R.layout.ele_qa_vod_mobile_fragment_question_detail;
        generalConfig.displayTheme = this.mDisplayTheme;
        generalConfig.themeColorRes = R.color.ele_qa_vod_theme_blue;
        generalConfig.iconHasFollow = R.drawable.ele_qa_vod_icon_has_follow;
        generalConfig.iconNotFollow = R.drawable.ele_qa_vod_icon_not_follow;
        generalConfig.emptyLayoutId = R.layout.ele_qa_vod_mobile_fragment_question_detail_empty;
        generalConfig.enableButtonDelete = true;
        generalConfig.enableButtonEdit = false;
        // Only the corner radius of the image gallery is customised; the other gallery settings
        // keep the config's own values.
        generalConfig.imageGalleryConfig.itemRoundRadius = DimenUtils.dip2px(appContext, 2.0f);
        generalConfig.getDeleteConfirmDialog = getVodMobileDeleteDialog();
        this.fragment.setGeneralQuestionDetailConfig(generalConfig);
        return this.fragment;
    }

    /**
     * The returned factory builds a new VodMobileConfirmDialog each time getDialog is called.
     */
    private static GetDeleteConfirmDialog getVodMobileDeleteDialog() {
        return new GetDeleteConfirmDialog() {
            @Override
            public CommonConfirmDlg getDialog() {
                return new VodMobileConfirmDialog();
            }
        };
    }
}
