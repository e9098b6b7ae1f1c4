/*
 * Submits the collected answers on the timer path and returns an RxJava 1 Observable<Boolean>. If
 * no session row exists for the configured session id, it emits false without submitting anything.
 * Otherwise the map step blocks on either the local or the cloud submit handler, passing false as
 * the first flag. For cloud fault exams it then toggles the paper and logs the outcome. Submit
 * failures are printed and swallowed, so the emitted value never reflects whether the submit
 * succeeded: it is true for non-fault exams and false for fault exams.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect;

import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.data.session.ExamSessionManager;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.error.TogglePaperHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.CloudExamSubmitHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.LocalExamSubmitHandler;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;

/**
 * 提交答案计时器处理器
 */
public class AnswerTimerHandler {

    private static final String TAG = AnswerTimerHandler.class.getSimpleName();

    public volatile static long _NetworkWarnLastTime = 0;

    /**
     * The session row is read when trigger is called, not when the result is subscribed. The map
     * below reuses that snapshot.
     */
    public static Observable<Boolean> trigger(ProblemContext context, ExpCoreConfig coreConfig, List<UserAnswerBody> submitAnswerInfoList) {
        ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(coreConfig.getSessionId());
        if (examSessionPo != null) {
            // The map body runs on the subscriber's thread and blocks on each handler in turn.
            // startSubmit and finishSubmit bracket the whole sequence, and any error inside a
            // handler is swallowed.
            return Observable.just(submitAnswerInfoList).map(bodyList -> {
                ExpStateController.getInstance().getAnswerController().startSubmit();
                if (coreConfig.isLocalExam()) {
                    io.reactivex.Observable<Boolean> observable =
                            LocalExamSubmitHandler.trigger(false, context, examSessionPo, coreConfig, bodyList);
                    if (observable != null) {
                        try {
                            observable.blockingFirst();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    io.reactivex.Observable<Boolean> observable =
                            CloudExamSubmitHandler.trigger(false, false, context, examSessionPo, coreConfig, bodyList);
                    if (observable != null) {
                        try {
                            observable.blockingFirst();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (coreConfig.isFaultExam()) { //若为原子题型切卷
                        io.reactivex.Observable<Boolean> sessionObservable =
                                TogglePaperHandler.trigger(context, examSessionPo, coreConfig);
                        boolean toggleSessionResult = false;
                        // When TogglePaperHandler returns null, nothing is logged. A thrown toggle
                        // error leaves the result false and is logged as a failure.
                        if (sessionObservable != null) {
                            try {
                                toggleSessionResult = sessionObservable.blockingFirst();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (toggleSessionResult) {
                                Logger.i(TAG, "Session <" + coreConfig.getSessionId() + "> paper toggle success.");
                            } else {
                                Logger.i(TAG, "Session <" + coreConfig.getSessionId() + "> paper toggle failure.");
                            }
                        }
                    }
                }
                // finishSubmit runs after every handler has completed, whether or not they
                // succeeded.
                ExpStateController.getInstance().getAnswerController().finishSubmit();
                if (coreConfig.isFaultExam()) { //若为原子题型，则更新为当前考试场次会话
                    ExamSessionManager.setAtomicExamSession(coreConfig.getSessionId());
                }
                return !coreConfig.isFaultExam(); //若为原子题型，忽略提交结果返回false
            });
        }
        return Observable.just(false);
    }

}
