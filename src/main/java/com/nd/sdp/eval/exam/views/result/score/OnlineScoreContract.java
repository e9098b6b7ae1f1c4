/*
 * Declares the two roles of the exam score screen. The presenter is set up with a config and a
 * data layer. It then drives the view through refresh, loading, error and toast callbacks.
 */
package com.nd.sdp.eval.exam.views.result.score;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.ExamMarkResult;

/**
 * 成绩页相关业务
 */
public interface OnlineScoreContract {

    interface Presenter extends BasePresenter {

        void init(OnlineScoreActivity.Config c, DataLayer d);

        /**
         * Implemented to return the pass model of the exam being scored, or 0 when it cannot be
         * read.
         */
        int getPassModel();

    }

    interface View extends BizContract.Viewer {

        void refreshView(ExamMarkResult examMarkResult);

        /**
         * Each of the three refresh methods shows a mark result in a different layout, and the
         * presenter picks one per config.
         */
        void refreshLocalResultView(ExamMarkResult examMarkResult);

        void refreshAIView(ExamMarkResult examMarkResult);

        void finish();

        Context getActivity();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showToast(String message);
    }
}
