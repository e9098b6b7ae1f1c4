/*
 * Declares the contract between an answer-list screen and its presenter. The presenter loads pages
 * of answers and toggles the like on one answer. The nested View supplies request parameters, the
 * data layer and lifecycle binding, and receives a success or failure callback for each operation.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;

import com.nd.hy.android.sdp.qa.presenter.IBasePresenter;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;

/**
 * 类描述: 我的回答的接口
 */
public interface MyAnswerFragmentPresenter extends IBasePresenter {

    /**
     * 拉取数据
     *
     * @param type 刷新类型
     */
    void fetchData(boolean type);

    /**
     * 用户标记此答案有用
     *
     * @param answerItemPosition 答案位置
     * @param answerItem         答案实体
     */
    void answerLike(int answerItemPosition, MyAnswerItem answerItem);

    /**
     * Implemented by the screen. The presenter reads every query parameter through these getters
     * at call time instead of storing them, and reports results back through the matching success
     * and failure methods.
     */
    interface View {

        DataLayer getDataLayer();

        <T> Observable<T> bindLifecycle(Observable<T> observable);

        void toastMessage(String message);

        Context getContext();

        /**
         * isRefresh is the same flag that was passed to fetchData, handed back unchanged with the
         * loaded list.
         */
        void onFetchMyAnswerSuccessful(boolean isRefresh, MyAnswerList answerList);

        void onFetchMyAnswerFailure(Throwable e);

        /**
         * In the implementation, isLike is the like state from before the toggle request, so the
         * new state is its negation.
         */
        void onAnswerLikeSuccessful(int position, boolean isLike, MyAnswerItem answerItem,
                                    QuestionReplyList.ReplyItem replyItem);

        void onAnswerLikeFailure(Throwable e);

        String getCustomId();

        String getTargetId();

        String getCustomType();

        Boolean isAccepted();

        String getFrom();

        int getRequestPageIndex();

        int getRequestPageSize();

        boolean isUserQaLimit();
    }
}
