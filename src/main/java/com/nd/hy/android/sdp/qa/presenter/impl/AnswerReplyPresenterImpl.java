/*
 * Presenter that loads the comments on an answer page by page and sends like or unlike actions for
 * an answer. Both methods take an Observable from the view's data layer service, pass it through
 * the view's bindLifecycle and subscribe. Results go straight to the View. Both error handlers
 * show the throwable's raw message. A failed list load also calls onAnswerReplyListFail, but a
 * failed like has no extra callback. The presenter keeps only the view given to its constructor.
 */
package com.nd.hy.android.sdp.qa.presenter.impl;

import com.nd.hy.android.sdp.qa.presenter.AnswerReplyPresenter;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.functions.Action1;

public class AnswerReplyPresenterImpl implements AnswerReplyPresenter {

    private View mView;

    public AnswerReplyPresenterImpl(View view) {
        mView = view;
    }


    @Override
    public void getAnswerReplyList(String refer, long commentId, String order, final int page, int pageSize, boolean isCounting) {


        // All six arguments are passed to the service unchanged; this presenter adds no paging
        // logic of its own.
        mView.bindLifecycle(mView.getDataLayer().getQaService().getAnswerReplyList(refer, commentId, order, page, pageSize, isCounting))
                .subscribe(new Action1<AnswerReplyList>() {
                    @Override
                    public void call(AnswerReplyList answerReplyList) {
                        mView.onAnswerReplyListSuccess(answerReplyList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The raw throwable message is shown first, then onAnswerReplyListFail is
                        // called. Unlike the question presenters, this path does not call
                        // showLoading(false).
                        mView.showMessage(throwable.getMessage());

                        mView.onAnswerReplyListFail();


                    }
                });
    }

    @Override
    public void answerLikeAction(String qid, boolean action, long lastUpdate, QuestionList.QuestionItem questionItem, final int position) {

        // position must be final because the anonymous subscriber captures it. It comes back with
        // the updated ReplyItem so the result can be matched to its row.
        mView.bindLifecycle(mView.getDataLayer().getQaService().answerLikeAction(qid, action, lastUpdate, questionItem)).
                subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void call(QuestionReplyList.ReplyItem replyItem) {
                        mView.onAnswerLikeActionSuccess(replyItem, position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the message is shown on failure; the view gets no failure callback
                        // for a like.
                        mView.showMessage(throwable.getMessage());

                    }
                });


    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
