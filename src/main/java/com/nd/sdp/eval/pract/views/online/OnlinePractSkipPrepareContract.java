/*
 * The skip-prepare activity calls init and then loadExamDetail on its presenter. The presenter
 * answers through loadExamDetailSuccess, after which the activity calls loadUserData and receives
 * loadUserDataSuccess. hideAndFinish closes the screen.
 */
package com.nd.sdp.eval.pract.views.online;

import android.app.Activity;

import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.pract.base.page.BizContract;

/**
 * Description 在线考试为跳转准备页面
 */

interface OnlinePractSkipPrepareContract {

    interface Presenter {
        void init(String onlineExamId);

        void saveOnlineExamInfo(String info);

        void loadExamDetailByFlush();

        void loadExamDetail(boolean ignoreError);

        void loadUserData();
    }

    interface View extends BizContract.Viewer {

        Activity getActivity();

        void hideAndFinish();

        void loadExamDetailSuccess(OnlineExamDetailV5 onlineExamDetail);

        void loadUserDataSuccess(EvalUserDataSimpleVo userData);
    }
}
