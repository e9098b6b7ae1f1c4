/*
 * Declares the contract between an answer screen and its presenter. The presenter posts a reply to
 * a question or a reply to an answer, uploads attached images and asks for content censorship of
 * several editors at once. The nested View receives the matching results.
 */
package com.nd.hy.android.sdp.qa.presenter;

import com.nd.hy.android.sdp.qa.view.base.BaseView;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;

import java.util.List;

/**
 * @desc 问题展开回答
 */
public interface AnswerQuestionPresenter extends IBasePresenter{

    void createReply(CreateReplyVo createReplyVo, QuestionList.QuestionItem questionItem);

    void createAnswerReply(CreateAnswerReplyVo alterReplyVo, QuestionList.QuestionItem questionItem);

    /**
     * Upload completion is reported to the listener passed here, not to the View.
     */
    void uploadImages(List<AttachImageUrl> images, UploadImagePresenter.IUploadListener listener);

    void requestMultipleEditorCensor(List<CensorTextEditor> textEditors);

    /**
     * Each success callback pairs with one presenter call: createReply with onCreateReplySuccess,
     * createAnswerReply with onCreateAnswerReplySuccess, and requestMultipleEditorCensor with
     * onCensorResult.
     */
    interface View extends BaseView {

        void onCreateReplySuccess(QuestionReplyList.ReplyItem replyItem);

        void onCreateAnswerReplySuccess(ReplyReturnVo replyReturnVo);

        void onCensorResult(CensorResult censorResult);

    }
}
