/*
 * Presenter for the question-writing screen. It sends new or edited questions, fetches a
 * question's current server copy, searches questions by keyword, uploads attached images and runs
 * a censorship check over several editors. Each network action takes an Observable from the view's
 * data layer service, passes it through the view's bindLifecycle and subscribes, and sends the
 * result to the matching View callback. Creating and editing both cap the target name length on
 * the passed object first. They share one error path that swaps one censor error code for a
 * localized message and hides loading. Image uploads go to an UploadImagePresenterImpl created in
 * the constructor, passing this presenter's view along.
 */
package com.nd.hy.android.sdp.qa.presenter.impl;

import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.presenter.BasePresenter;
import com.nd.hy.android.sdp.qa.presenter.CreateQuestionPresenter;
import com.nd.hy.android.sdp.qa.presenter.UploadImagePresenter;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class CreateQuestionPresenterImpl extends BasePresenter implements CreateQuestionPresenter {


    private static final String TAG = "CreatePresenterImpl";
    /**
     * Set once in the constructor and dereferenced on every call, including through getDataLayer,
     * so it must not be null.
     */
    private View mView;
    private UploadImagePresenter uploadImagePresenter;

    public CreateQuestionPresenterImpl(View view) {
        mView = view;
        uploadImagePresenter = new UploadImagePresenterImpl();
    }

    @Override
    public void getQuestionDetailFromServer(String questionId) {
        // On failure only the raw message is shown; onGetQuestionDetailFinish is not called.
        mView.bindLifecycle(getDataLayer().getQaService().getQuestion(questionId, true)).subscribe(new Action1<QuestionList.QuestionItem>() {
            @Override
            public void call(QuestionList.QuestionItem questionItem) {
                mView.onGetQuestionDetailFinish(questionItem);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showMessage(throwable.getMessage());

            }
        });
    }

    @Override
    public void alterQuestion(CreateQuestionVo createQuestionVo) {
        // The trim is applied to the caller's object itself, so the caller sees the shortened
        // target name as well.
        subTarget(createQuestionVo);
        // The question id is read from the same object that is sent as the body. onCompleted does
        // nothing; only onNext reaches the view, and onError goes to the shared error handler.
        mView.bindLifecycle(getDataLayer().getQaService().alterQuestion(createQuestionVo.getQuestionId(), createQuestionVo)).subscribe(new Subscriber<CreateQuestionVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                createOrAlterQuestionErr(e);

            }

            @Override
            public void onNext(CreateQuestionVo createQuestionVo) {
                mView.onAlterQuestionFinish(createQuestionVo);

            }
        });
    }

    /**
     * Starts from the throwable's message. If the error is an ErrorEntry with the code
     * SDKCENSOR/CONTAIN_HARMONY_WORD, that message is replaced with the localized
     * ele_qa_censor_request_content_error string. Loading is hidden before the message is shown.
     */
    private void createOrAlterQuestionErr(Throwable e) {
        String errorMessage = e.getMessage();

        if (e instanceof ErrorEntry && "SDKCENSOR/CONTAIN_HARMONY_WORD".equals(((ErrorEntry) e).getCode())) {
            errorMessage = mView.getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
        }
        mView.showLoading(false);
        mView.showMessage(errorMessage);
    }

    /**
     * 提问
     *
     * @param createQuestionVo
     */
    @Override
    public void createQuestion(CreateQuestionVo createQuestionVo) {
        // Runs before the request is built, so the service always receives a target name of 200
        // characters or fewer.
        subTarget(createQuestionVo);
        mView.bindLifecycle(getDataLayer().getQaService().createQuestion(createQuestionVo)).subscribe(new Subscriber<CreateQuestionVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                createOrAlterQuestionErr(e);

            }

            @Override
            public void onNext(CreateQuestionVo createQuestionVo) {

                mView.onCreateQuestionFinish(createQuestionVo);
            }
        });
    }

    /**
     * TextUtils.isEmpty guards against null as well as empty, so a missing target name is left
     * alone. Only names longer than 200 characters are changed, and substring(0, 199) keeps 199
     * characters: a 250-character name becomes 199 characters, a 201-character name also becomes
     * 199, and a 200-character name stays at 200.
     */
    private void subTarget(CreateQuestionVo createQuestionVo) {

        if (!TextUtils.isEmpty(createQuestionVo.getTargetName()) && createQuestionVo.getTargetName().length() > 200) {
            createQuestionVo.setTargetName(createQuestionVo.getTargetName().substring(0, 199));
        }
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
                        // A censor failure hides loading and shows the raw message. It does not go
                        // through createOrAlterQuestionErr, so no error code is mapped to the
                        // localized text here.
                        mView.showLoading(false);
                        mView.showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void uploadImages(List<AttachImageUrl> images, UploadImagePresenter.IUploadListener listener) {
        // The upload presenter receives this presenter's view together with the images and the
        // caller's listener.
        uploadImagePresenter.uploadImages(mView, images, listener);

    }

    /**
     * 搜索符合条件数据
     *
     * @param keyword
     * @param source
     * @param page
     */
    @Override
    public void searchQuestionList(String keyword, boolean source, final int page) {
        // A null or empty keyword sends no request and calls onSearchQuestionListFinish with null,
        // so that callback has to accept a null list.
        if (TextUtils.isEmpty(keyword)) {
            mView.onSearchQuestionListFinish(null);
            return;
        }
        // Only keyword, source and page vary; the page size is fixed at 10 and the other arguments
        // are constants.
        mView.bindLifecycle(mView.getDataLayer().getQaService().
                searchQuestionList(true, "", "", 1, "", keyword, null, page, 10, null, source, true)).
                subscribe(new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {
                        mView.onSearchQuestionListFinish(questionList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Reads the data layer from the view on every call; the presenter keeps no service reference
     * of its own.
     */
    private DataLayer getDataLayer() {
        return mView.getDataLayer();
    }


    /**
     * Teardown is empty, and onStart comes from BasePresenter as an empty method.
     */
    @Override
    public void onDestroy() {

    }


}
