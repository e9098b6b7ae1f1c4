/*
 * Declares the contract for the question-writing screen. The presenter creates or edits a
 * question, uploads images, asks for censorship of several editors, searches existing questions by
 * keyword and fetches one question's server copy. Each of these requests has its own result
 * callback on the nested View.
 */
package com.nd.hy.android.sdp.qa.presenter;

import com.nd.hy.android.sdp.qa.view.base.BaseView;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;

import java.util.List;

public interface CreateQuestionPresenter extends IBasePresenter{

    void createQuestion(CreateQuestionVo createQuestionVo);

    /**
     * Takes the same value object as createQuestion; the question being edited is identified from
     * inside it.
     */
    void alterQuestion(CreateQuestionVo createQuestionVo);

    void uploadImages(List<AttachImageUrl> images, UploadImagePresenter.IUploadListener listener);

    void requestMultipleEditorCensor(List<CensorTextEditor> textEditors);

    //搜索问题列表
    void searchQuestionList(String keyword, boolean source, int page);

    /**
     * 取问题在服务器端的最新信息
     *
     * @param questionId
     */
    void getQuestionDetailFromServer(String questionId);

    interface View extends BaseView {

        void onCreateQuestionFinish(CreateQuestionVo createQuestionVo);

        void onAlterQuestionFinish(CreateQuestionVo createQuestionVo);

        void onCensorResult(CensorResult censorResult);

        void onSearchQuestionListFinish(QuestionList questionList);

        void onGetQuestionDetailFinish(QuestionList.QuestionItem questionItem);

    }
}
