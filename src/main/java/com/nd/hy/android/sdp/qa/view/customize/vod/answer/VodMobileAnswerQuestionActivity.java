/*
 * Works like the HD answer screen but hosts VodMobileAnswerQuestionFragment in content_fragment
 * with the mobile layout. Launch extras use the same keys as the @Restore fields, and is_answer
 * tells onCreateFragment which payload to forward. The fragment is added only on first creation.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodMobileAnswerQuestionFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class VodMobileAnswerQuestionActivity extends BaseActivity {

    @Restore("create_answer_reply_vo")
    private CreateAnswerReplyVo createAnswerReplyVo;

    @Restore("create_reply_vo")
    private CreateReplyVo createReplyVo;

    @Restore("header_title")
    private String headerTitle;

    @Restore("question_vo")
    private QuestionList.QuestionItem question;

    /**
     * Defaults to false. Only the CreateReplyVo overload sets it to true; the CreateAnswerReplyVo
     * overload writes false explicitly.
     */
    @Restore("is_answer")
    private boolean isAnswer = false;

    public VodMobileAnswerQuestionActivity() {
    }

    public static void launch(Context context, CreateReplyVo vo, QuestionList.QuestionItem question) {
        Intent intent = new Intent(context, VodMobileAnswerQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", vo);
        bundle.putSerializable("question_vo", question);
        bundle.putBoolean("is_answer", true);
        intent.putExtras(bundle);
        // A context with no obtainable activity cannot start an activity into an existing task, so
        // FLAG_ACTIVITY_NEW_TASK is added in that case.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, CreateAnswerReplyVo vo, String headerTitle, QuestionList.QuestionItem question) {
        Intent intent = new Intent(context, VodMobileAnswerQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_answer_reply_vo", vo);
        bundle.putString("header_title", headerTitle);
        bundle.putSerializable("question_vo", question);
        bundle.putBoolean("is_answer", false);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_mobile_create_question_or_answer_activity;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A non-null saved state means the fragment manager has already restored the earlier
        // fragment, so nothing is added twice.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_fragment, onCreateFragment());
        ft.commit();
    }

    /**
     * Example: a launch with a CreateReplyVo leaves createAnswerReplyVo and headerTitle null and
     * takes the two-argument branch. A launch with a CreateAnswerReplyVo takes the second branch
     * with the title.
     */
    private Fragment onCreateFragment() {
        if (this.isAnswer) {
            return VodMobileAnswerQuestionFragment.newInstance(this.createReplyVo, this.question);
        }
        return VodMobileAnswerQuestionFragment.newInstance(this.createAnswerReplyVo, this.headerTitle, this.question);
    }
}
