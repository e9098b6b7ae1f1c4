/*
 * Collects the text of a reply to an answer in a dialog, sends it through the QA service, and
 * reports the result. The fragment overrides hooks of the common reply dialog for the header
 * title, labels, maximum length, submit and cancel tracking. The text is written into the restored
 * reply object before the request. On success the dialog logs analytics, closes, broadcasts the
 * result on the event bus and shows a toast. On failure it restores the send button and shows an
 * error.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 创建问题答案回复
 *
 */

public class CreateAnswerReplyDialogFragment extends CommonReplyDialogFragment {

    public static final String TAG = CreateAnswerReplyDialogFragment.class.getSimpleName();

    private static final int MAX_LENGTH = 15000;

    /**
     * Each Restore key here equals a key written by newInstance, so a rename must change both
     * places.
     */
    @Restore("create_reply_vo")
    private CreateAnswerReplyVo createReplyVo;

    @Restore("question_vo")
    private QuestionList.QuestionItem question;

    @Restore("header_title")
    private String headerTitle;

    /**
     * Packs the reply object, the question and the title into the fragment arguments under the
     * same keys the Restore fields read back.
     */
    public static CreateAnswerReplyDialogFragment newInstance(CreateAnswerReplyVo createReplyVo, String headerTitle, QuestionList.QuestionItem question) {
        CreateAnswerReplyDialogFragment fragment = new CreateAnswerReplyDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", createReplyVo);
        bundle.putSerializable("question_vo", question);
        bundle.putString("header_title", headerTitle);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        tvCenter.setText(headerTitle);
        // The add-picture view is hidden, so only text can be sent from this dialog.
        mViewAddPic.setVisibility(View.GONE);
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_reply;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_add_answer_reply_hint;
    }

    @Override
    protected void doSubmit(String value) {
        // The send button is swapped for a progress bar while the request runs, which stops a
        // second tap; onError swaps them back, and on success the dialog is closed instead.
        mPbSending.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.GONE);

        if (createReplyVo != null) {
            // The content set here is what the service sends and what onNext later reads back for
            // analytics and the event payload.
            createReplyVo.setContent(value);
        }

        bindLifecycle(getDataLayer().getQaService().createAnswerReply(createReplyVo, question))
                .subscribe(new Subscriber<ReplyReturnVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg;
                        // A censor error code is shown as a localized message; any other error
                        // shows the throwable's own message.
                        if (e instanceof ErrorEntry
                                && "SDKCENSOR/CONTAIN_HARMONY_WORD".equals(((ErrorEntry) e).getCode())) {
                            msg = getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
                        } else {
                            msg = e.getMessage();
                        }
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(msg);
                    }

                    @Override
                    public void onNext(ReplyReturnVo replyReturnVo) {
                        CloudAtlasManager.ansReplyReplyPostClick(createReplyVo.getContent());
                        Map<String, String> custom = new HashMap<>();
                        custom.put("reply_content", createReplyVo.getContent());
                        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002005001001001", "1", custom);
                        // The dialog is closed before the event is posted; listeners get both the
                        // server result and the submitted reply object under the two map keys
                        // below.
                        onDismiss(false);
                        Map<String, Object> data = new HashMap<>();
                        data.put("reply_return_vo", replyReturnVo);
                        data.put("create_answer_reply_vo", createReplyVo);
                        EventBus.postEvent("submit_answer_reply_success", data);
                        showMessage(getResources().getString(R.string.ele_qa_submit_success));
                    }
                });
    }

    @Override
    protected void buryPoint() {
        super.buryPoint();

        // Cancel tracking is added to whatever the base class records.
        CloudAtlasManager.ansReplyReplyCancelClick();
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001001002", "1");
    }

    /**
     * The 15000 limit is reported to the base dialog.
     */
    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }
}
