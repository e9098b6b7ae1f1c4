/*
 * Reuses the HD answer and reply composer VodHdAnswerQuestionFragment with the mobile layout. One
 * factory writes an answer to a question and the other writes a reply to an answer, with the
 * "is_answer" argument recording which. Only the picture adapter, layout, success messages and the
 * send control's behaviour are overridden.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.presenter.AnswerQuestionPresenter;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridBaseAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.adapter.VodMobileCreateQuestionPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

public class VodMobileAnswerQuestionFragment extends VodHdAnswerQuestionFragment implements AnswerQuestionPresenter.View {
    /**
     * Answer mode stores the reply vo and the question, with "is_answer" set to true.
     */
    public static Fragment newInstance(CreateReplyVo replyVo, QuestionList.QuestionItem question) {
        Fragment fragment = new VodMobileAnswerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", replyVo);
        bundle.putSerializable("question_vo", question);
        bundle.putBoolean("is_answer", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reply mode stores the answer-reply vo, the question and a header title, with "is_answer" set
     * to false.
     */
    public static Fragment newInstance(CreateAnswerReplyVo vo, String titleStr, QuestionList.QuestionItem question) {
        Fragment fragment = new VodMobileAnswerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_answer_reply_vo", vo);
        bundle.putSerializable("question_vo", question);
        bundle.putString("header_title", titleStr);
        bundle.putBoolean("is_answer", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CreateQuestionPicGridBaseAdapter getAdapter() {
        // Each cell is a third of the screen width after reserving 36dp, with integer division.
        // For example, a 1080px screen at 3x density gives (1080 - 108) / 3 = 324px.
        int size = (ViewUtil.getScreenWidth(getContext()) - ViewUtil.dpToPx(getContext(), 36.0f)) / 3;
        return new VodMobileCreateQuestionPicGridAdapter(getContext(), size, null, 3, true);
    }

    @Override
    protected void showReplySuccessMsg(boolean isAnswer) {
        // Picks the answer or reply success text according to the mode passed in.
        if (isAnswer) {
            showMessage(getString(R.string.ele_qa_vod_answer_success));
        } else {
            showMessage(getString(R.string.ele_qa_vod_reply_success));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_answer_question_vod_mobile;
    }

    @Override
    protected void postEnable(boolean isEnable) {
        // INVISIBLE rather than GONE keeps the send control's space, so the header does not shift
        // when posting is toggled.
        mTvSend.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }
}
