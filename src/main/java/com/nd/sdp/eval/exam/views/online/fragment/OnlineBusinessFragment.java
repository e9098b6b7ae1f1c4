/*
 * Handles the exam player's collect and delete events for the question at a given paper index
 * during an online exam. Collecting builds a collect_questions request tagged with the current
 * user, the session and a source naming this exam. It sends the request through the question
 * service and, on success, stores the returned record at that index in ExpPaperManager. Deleting
 * reads that stored record back, deletes it by id and clears the index. Both handlers rely on
 * afterCreate having copied the launch params.
 */
package com.nd.sdp.eval.exam.views.online.fragment;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreBusinessFragment;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.wq.Source;
import com.nd.ele.android.exp.data.model.wq.UserQuestion;
import com.nd.ele.android.exp.data.model.wq.UserQuestionParam;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.eval.exam.R;

import rx.functions.Action1;

/**
 * 在线考试业务Fragment
 */

public class OnlineBusinessFragment extends BaseCoreBusinessFragment {

    public static final String PARAM_ONLINE_EXAM_ID = "online_exam_id";
    public static final String PARAM_EXAM_NAME = "exam_name";
    public static final String PARAM_SESSION_ID = "session_id";

    private String mOnlineExamId;
    private String mExamName;
    private String mSessionId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without params all three fields stay null, and collect requests then carry a null
        // session id and label.
        if (mParams != null) {
            mSessionId = (String) mParams.get(PARAM_SESSION_ID);
            mOnlineExamId = (String) mParams.get(PARAM_ONLINE_EXAM_ID);
            mExamName = (String) mParams.get(PARAM_EXAM_NAME);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.EVENT_COLLECT_USER_QUESTIONS")
    private void collectUserQuestion(final int position) {

        PaperQuestion paperQuestion = ExpPaperManager.findPaperQuestionByIndex(position);

        if (null == paperQuestion) {
            return;
        }

        // 收藏题目参数
        UserQuestionParam userQuestionParam = new UserQuestionParam();
        userQuestionParam.setQuestionSetType("collect_questions");
        userQuestionParam.setUserId(UcManagerUtil.getUserIdLong());
        userQuestionParam.setQuestionId(paperQuestion.getId());
        userQuestionParam.setContainerId(paperQuestion.getContainerId());
        userQuestionParam.setSessionId(mSessionId);

        Source source = new Source();
        source.setComponent("online_exam");
        source.setValue("online_exam:" + mOnlineExamId);
        source.setLabel(mExamName);

        userQuestionParam.setSource(source);

        // Results are handled after the base class's scheduler transformer is applied. Either
        // outcome shows a message, and a failure leaves ExpPaperManager unchanged.
        ExpDataLayerHelper.INSTANCE.getWqService()
                .addUserQuestion(userQuestionParam)
                .compose(transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        UserQuestion userQuestion = (UserQuestion) o;

                        // Storing the record here is what lets a later delete event find it by the
                        // same index.
                        ExpPaperManager.putUserQuestionByIndex(position, userQuestion);

                        showMessage(R.string.ele_exp_core_collect_user_question_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(R.string.ele_exp_core_collect_user_question_fail);
                    }
                });
    }

    @ReceiveEvents(name = "ele.exp.core.EVENT_DELETE_USER_QUESTIONS")
    private void deleteUserQuestion(final int position) {

        // Only a question whose collected record was stored at this index can be deleted;
        // otherwise no request is sent.
        UserQuestion userQuestion = ExpPaperManager.findUserQuestionByIndex(position);

        if (null == userQuestion) {
            return;
        }

        ExpDataLayerHelper.INSTANCE.getWqService()
                .deleteUserQuestion(userQuestion.getId())
                .compose(transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Clearing the index makes a later delete event for it return early until
                        // a new collect stores a record.
                        ExpPaperManager.putUserQuestionByIndex(position, null);

                        showMessage(R.string.ele_exp_core_delete_user_question_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(R.string.ele_exp_core_delete_user_question_fail);
                    }
                });
    }
}
