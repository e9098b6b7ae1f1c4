/*
 * Defines the two sides of the practice preparation screen. The view receives exam details and
 * user data to redraw, shows or hides loading, shows messages and exposes its activity. The
 * presenter is initialised with the prepare config, reloads user data on request and supplies the
 * exam id and name.
 */
package com.nd.sdp.eval.pract.views.online;

import android.app.Activity;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.views.online.prepare.OnlinePrepareConfig;
import com.nd.sdp.eval.pract.base.page.BizContract;

interface OnlinePractPrepareContract {
    interface View extends BizContract.Viewer{
        /**
         * 刷新整个页面
         * @param examDetail 考试详情
         * @param examUserSession 用户数据
         */
        void refreshView(OnlineExamDetailV5 examDetail, EvalUserDataSimpleVo examUserSession);

        Activity getActivity();

        /**
         * 设置是否显示loading状态
         * @param isShown 是否显示
         */
        void setLoadingIndicator(boolean isShown);

        void showToast(String message);
    }

    interface Presenter extends BasePresenter {
        void init(OnlinePrepareConfig config);

        /**
         * 获取用户数据
         */
        void refreshUserData();

        String getExamId();

        String getExamName();
    }
}
