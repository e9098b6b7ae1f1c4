/*
 * Defines the two sides of the online exam score screen: a presenter that loads the result,
 * reports the pass mode and starts a new attempt on request, and a view it drives through loading,
 * error, toast, refresh and navigation callbacks.
 */
package com.nd.ele.android.exp.period.vp.online.result.score;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMarkV5;

/**
 * 线上考试成绩契约接口
 */
public interface OnlineScoreContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取通过模式
         */
        int getPassModel();

        /**
         * needLatestAnswerTime decides whether the configured latest answer time is sent with the
         * result request.
         */
        void start(boolean needLatestAnswerTime);

        void clickResponse();
    }

    interface View extends BaseView<Presenter> {

        /**
         * 设置加载框
         *
         * @param active true ://显示
         *               false://隐藏
         */
        void setLoadingIndicator(boolean active);

        /**
         * 异常显示界面
         *
         * @param e 异常
         */
        void showErrorIndicator(Throwable e);

        /**
         * 显示提示信息
         *
         * @param msg 提示信息
         */
        void showToast(String msg);

        void refreshView(PeriodicResultAndQuestionMarkV5 object);

        void refreshAIView(PeriodicResultAndQuestionMarkV5 result);

        void refreshLocalResultView(PeriodicResultAndQuestionMarkV5 result);

        /**
         * Opens the autonomous result page for the exam name and manual-mark record id.
         */
        void gotoAutonomousResult(String examName, String userPaperManualMarkId);

        void showResponseLoading(boolean active);

        void finish();

        Context getActivity();
    }
}
