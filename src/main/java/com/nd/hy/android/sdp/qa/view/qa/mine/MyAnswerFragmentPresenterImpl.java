/*
 * Implements the presenter by reading all request parameters from the view on each call, passing
 * them to the QA service obtained from the view's data layer, and routing the results back to the
 * view. Both service Observables are wrapped by the view's bindLifecycle before subscribing, so
 * lifecycle handling rests with the view. answerLike records analytics events before it issues the
 * toggle request. onStart and onDestroy do nothing.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;

import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 类描述: 我的答案的Presenter
 */

public class MyAnswerFragmentPresenterImpl implements MyAnswerFragmentPresenter {

    /**
     * Set once in the constructor and never cleared here; the null checks at the top of each
     * public method only guard against a null passed to the constructor.
     */
    private MyAnswerFragmentPresenter.View mView;

    public MyAnswerFragmentPresenterImpl(MyAnswerFragmentPresenter.View view) {
        mView = view;
    }

    @Override
    public void fetchData(final boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // Read fresh on every call, so paging state such as the page index lives in the view and
        // must be updated there before fetchData is called.
        final String customId = mView.getCustomId();
        final String targetId = mView.getTargetId();
        final String customType = mView.getCustomType();
        final Boolean isAccepted = mView.isAccepted();
        final int pageIndex = mView.getRequestPageIndex();
        final int pageSize = mView.getRequestPageSize();
        final Observable<MyAnswerList> listObservable = mView.getDataLayer().getQaService()
                .getMyAnswers(customId, targetId, customType, isAccepted, pageIndex, pageSize,
                        isRefresh);
        // onCompleted is empty, so the view hears only onNext or onError; onNext runs once per
        // list the service's Observable emits.
        mView.bindLifecycle(listObservable).subscribe(new Subscriber<MyAnswerList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFetchMyAnswerFailure(throwable);
            }

            @Override
            public void onNext(MyAnswerList answerList) {
                mView.onFetchMyAnswerSuccessful(isRefresh, answerList);
            }
        });
    }

    @Override
    public void answerLike(final int answerItemPosition, final MyAnswerItem answerItem) {
        if (mView == null) {
            return;
        }

        // The current like state picks the analytics branch and the request: the service receives
        // !isLike, so a liked answer is unliked and the reverse. Example: is_current_user_like()
        // true sends false, and the cancel event is recorded.
        final boolean isLike = answerItem.is_current_user_like();
        Context context = mView.getContext();
        final String from = mView.getFrom();

        if (isLike) {
            CloudAtlasManager.queDetailsCancelLikeAnswerClick(from);
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(context,
                    "question_answer_course_homepage_app001003002005002001", "1",
                    stringStringMap);
        } else {
            // Only the like branch adds the "like_from" attribute; the cancel branch sends just
            // "from".
            CloudAtlasManager.queDetailsLikeAnswerClick(from, "my_answer");
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("from", from);
            stringStringMap.put("like_from","my_answer");
            BuryPointUtil.dataFusionWithCusttomAttr(context,
                    "question_answer_course_homepage_app001003002005002", "1",
                    stringStringMap);
        }
        mView.bindLifecycle(mView.getDataLayer().getQaService()
                .answerLikeAction(answerItem.getMyAnswerId(), !isLike,
                        answerItem.getCreateUserId(),answerItem.getQuestionDetail()))
                .subscribe(new Subscriber<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void onCompleted() { /*no op*/}

                    @Override
                    public void onError(Throwable throwable) {
                        mView.onAnswerLikeFailure(throwable);
                    }

                    @Override
                    public void onNext(QuestionReplyList.ReplyItem replyItem) {
                        // isLike is the value captured before the request, so the view receives
                        // the pre-toggle state together with the server's reply item.
                        mView.onAnswerLikeSuccessful(answerItemPosition, isLike, answerItem,
                                replyItem);
                    }
                });
    }

    /**
     * Nothing to set up or tear down here; subscriptions are tied to the view only through
     * bindLifecycle.
     */
    @Override
    public void onStart() {
        //no op
    }

    @Override
    public void onDestroy() {
        //no op
    }
}
