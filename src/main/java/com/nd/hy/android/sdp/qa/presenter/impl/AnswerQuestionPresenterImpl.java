/*
 * Presenter for the answer screen. It posts replies to questions and replies to answers, and it
 * runs a censorship check over several text editors. Each request takes an Observable from the
 * view's data layer service, passes it through the view's bindLifecycle and subscribes. The
 * success value goes to the matching View callback, while reply and censor failures share doError.
 * Image uploads are forwarded to an UploadImagePresenterImpl created in the constructor, together
 * with the view.
 */
package com.nd.hy.android.sdp.qa.presenter.impl;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.presenter.AnswerQuestionPresenter;
import com.nd.hy.android.sdp.qa.presenter.UploadImagePresenter;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;

import java.util.List;

import rx.functions.Action1;

public class AnswerQuestionPresenterImpl implements AnswerQuestionPresenter {

    /**
     * Set once in the constructor and used without null checks on every call, so it must not be
     * null.
     */
    private AnswerQuestionPresenter.View mView;
    /**
     * Created here rather than injected, so every instance of this presenter has its own upload
     * presenter.
     */
    private UploadImagePresenter uploadImagePresenter;

    public AnswerQuestionPresenterImpl(AnswerQuestionPresenter.View view) {
        this.mView = view;
        uploadImagePresenter = new UploadImagePresenterImpl();
    }


    @Override
    public void createReply(CreateReplyVo createReplyVo, QuestionList.QuestionItem questionItem) {
        // Nothing is requested until subscribe runs. The single success handler forwards the reply
        // item unchanged, and any error goes to doError, which also hides the loading indicator.
        mView.bindLifecycle(mView.getDataLayer().getQaService().createReply(createReplyVo, questionItem)).subscribe(new Action1<QuestionReplyList.ReplyItem>() {
            @Override
            public void call(QuestionReplyList.ReplyItem replyItem) {
                mView.onCreateReplySuccess(replyItem);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                doError(throwable);
            }
        });
    }

    @Override
    public void createAnswerReply(CreateAnswerReplyVo createAnswerReplyVo, QuestionList.QuestionItem questionItem) {
        // Same shape as createReply, but the success type is ReplyReturnVo and it reaches
        // onCreateAnswerReplySuccess.
        mView.bindLifecycle(mView.getDataLayer().getQaService().createAnswerReply(createAnswerReplyVo, questionItem)).subscribe(new Action1<ReplyReturnVo>() {
            @Override
            public void call(ReplyReturnVo replyReturnVo) {
                mView.onCreateAnswerReplySuccess(replyReturnVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                doError(throwable);

            }
        });
    }

    /**
     * Starts from the throwable's own message, which can be null. Only when the error is an
     * ErrorEntry whose code equals SDKCENSOR/CONTAIN_HARMONY_WORD is that message replaced with
     * the localized ele_qa_censor_request_content_error string. Any other error type or code keeps
     * the raw message.
     */
    private void doError(Throwable e) {
        String errorMessage = e.getMessage();

        if (e instanceof ErrorEntry && "SDKCENSOR/CONTAIN_HARMONY_WORD".equals(((ErrorEntry) e).getCode())) {
            errorMessage = mView.getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
        }
        // Loading is switched off before the message is shown, so no failure path leaves the
        // loading state on.
        mView.showLoading(false);
        mView.showMessage(errorMessage);
    }

    @Override
    public void uploadImages(List<AttachImageUrl> images, UploadImagePresenter.IUploadListener listener) {
        uploadImagePresenter.uploadImages(mView, images, listener);
    }

    @Override
    public void requestMultipleEditorCensor(List<CensorTextEditor> textEditors) {
        GlobalCensorDelegate
                .INSTANCE()
                .getDefault()
                .requestMultipleEditorCensor((List) textEditors, new CensorProgressListener() {
                    @Override
                    public void onCensorStart() {

                    }

                    @Override
                    public void onCensorResult(CensorResult censorResult) {
                        mView.onCensorResult(censorResult);
                    }

                    @Override
                    public void onCensorFailure(Throwable throwable) {
                        // Censor failures go through the same error mapping as reply failures, so
                        // an ErrorEntry with the same code also shows the localized text.
                        doError(throwable);
                    }
                });
    }

    /**
     * Both lifecycle hooks are empty. The presenter holds only the view and the upload presenter,
     * and releases neither.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }


}
