/*
 * MVP contract between the skip-prepare activity and its presenter: the presenter loads exam data
 * and saves answer-mode records, and reports back through View callbacks that chain each load to
 * the next.
 */
package com.nd.sdp.eval.exam.views.online.prepare;

import android.app.Activity;

import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;

interface OnlineSkipPrepareContract {
    interface View extends BizContract.Viewer {

        Activity getActivity();

        void goAiGuide();

        void hideAndFinish();

        void loadExamDetailSuccess(OnlineExamDetailV5 data);

        void loadUserDataSuccess(EvalUserDataSimpleVo evalUserDataSimpleVo);

        void loadAnswerInteractiveModeInfoSuccess(AnswerInteractiveModePo po);
    }

    interface Presenter {
        void init(String onlineExamId, boolean ignoreAiGuide);

        /**
         * reStartTimer is true on the first load and false on the retry after a session-timing
         * error.
         */
        void loadExamDetail(boolean reStartTimer);

        void loadExamDetailByFlush();

        void loadUserData();

        void loadAnswerInteractiveModeInfo(String examId, EvalUserDataSimpleVo evalUserDataSimpleVo);

        void saveAnswerInteractiveModeInfo(AnswerInteractiveModePo answerInteractiveModePo);

        void saveOnlineExamInfo(String lastSessionId);
    }
}
