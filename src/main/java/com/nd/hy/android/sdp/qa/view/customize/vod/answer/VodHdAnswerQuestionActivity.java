/*
 * Opens a screen for writing an answer or a reply to a question, hosting one
 * VodHdAnswerQuestionFragment in the right_fragment container. Each launch overload writes its
 * payload into intent extras under the keys that the fields' @Restore annotations name, along with
 * an is_answer flag. On first creation, afterCreate adds the fragment from onCreateFragment, and
 * that flag decides which factory gets which values.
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
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodHdAnswerQuestionFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class VodHdAnswerQuestionActivity extends BaseActivity {

    @Restore("create_answer_reply_vo")
    private CreateAnswerReplyVo createAnswerReplyVo;

    @Restore("create_reply_vo")
    private CreateReplyVo createReplyVo;

    @Restore("header_title")
    private String headerTitle;

    @Restore("question_vo")
    private QuestionList.QuestionItem question;

    /**
     * Defaults to false. The CreateReplyVo launch writes true and the CreateAnswerReplyVo launch
     * writes false, so the flag records which overload started the screen.
     */
    @Restore("is_answer")
    private boolean isAnswer = false;

    public VodHdAnswerQuestionActivity() {
    }

    public static void launch(Context context, CreateReplyVo vo, QuestionList.QuestionItem question) {
        Intent intent = new Intent(context, VodHdAnswerQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", vo);
        bundle.putSerializable("question_vo", question);
        bundle.putBoolean("is_answer", true);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only when no activity can be obtained from
        // the context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment added earlier, so adding it
        // again here would stack a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.right_fragment, onCreateFragment());
        fragmentTransaction.commit();
    }

    public static void launch(Context context, CreateAnswerReplyVo vo, String headerTitle, QuestionList.QuestionItem question) {
        Intent intent = new Intent(context, VodHdAnswerQuestionActivity.class);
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
        return R.layout.ele_qa_vod_hd_create_question_or_answer_activity;
    }

    /**
     * With isAnswer true, only createReplyVo and question are passed on. Otherwise
     * createAnswerReplyVo, headerTitle and question go to the three-argument factory.
     */
    private Fragment onCreateFragment() {
        if (this.isAnswer) {
            return VodHdAnswerQuestionFragment.newInstance(this.createReplyVo, this.question);
        }
        return VodHdAnswerQuestionFragment.newInstance(this.createAnswerReplyVo, this.headerTitle, this.question);
    }
}
