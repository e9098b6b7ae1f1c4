/*
 * Performs a manual exam submission and reports the outcome through EventBus events. trigger picks
 * one of four RxJava 2 pipelines by exam mode: practice, local, fault (atomic) or cloud. It runs
 * that pipeline on an IO thread and handles the result on the main thread. Each pipeline wraps a
 * blocking call into another submit handler and reduces it to one Boolean. The cloud path falls
 * back to toggling the paper and then submitting atomically when the cloud submit yields false.
 * startSubmit runs before any pipeline work, and finishSubmit runs in both the success and the
 * error callback. The returned RxJava 1 Observable carries only null, so callers learn the result
 * from the events.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.local.LocalExamUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.error.SubmitErrorHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.error.TogglePaperHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.CloudExamSubmitHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.ExamCalculateScoreHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.LocalExamSubmitHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.PractExamSubmitHandler;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.TroubleUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rx.Observable;

/**
 * 答案手动交卷处理
 */
public class AnswerSubmitHandler {

    private static final String TAG = AnswerSubmitHandler.class.getSimpleName();

    /**
     * Practice mode is checked first, then local mode, then everything else counts as cloud. A
     * local fault exam always submits atomically. A cloud fault exam submits atomically only when
     * submitExamAnswer is false. For example, a cloud fault exam with submitExamAnswer true goes
     * through submitCloudExam, which can still reach the atomic path through its fallback.
     */
    public static Observable<IEvent> trigger(boolean submitExamAnswer, ProblemContext context, ExpCoreConfig coreConfig) {
        // Marks the answer controller as submitting and forbids further submits before any
        // pipeline is built.
        startSubmit();
        io.reactivex.Observable<Boolean> observable = null;
        if (coreConfig.isPractExam()) {
            observable = submitOnlineExercise(context, coreConfig);
        } else if (coreConfig.isLocalExam()) {
            if (!coreConfig.isFaultExam()) {
                observable = submitLocalExam(context, coreConfig);
            } else {
                observable = submitExamAtomicity(context, coreConfig);
            }
        } else {
            if (coreConfig.isFaultExam() && !submitExamAnswer) {
                observable = submitExamAtomicity(context, coreConfig);
            } else {
                observable = submitCloudExam(submitExamAnswer, context, coreConfig);
            }
        }
        if (observable != null) {
            // The pipelines block on other observables and on the DAO, so they are subscribed on
            // the IO scheduler. The events are raised on the main thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ret -> {
                        // On success the session row is read again to get the submit time the
                        // pipeline stored. If that row is missing, no success event is posted, but
                        // finishSubmit still runs.
                        if (ret) {
                            ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(coreConfig.getSessionId());
                            if (examSessionPo != null) {
                                UserPaperAnswer userPaperAnswer = new UserPaperAnswer();
                                userPaperAnswer.setLatestAnswerTime(examSessionPo.getSubmitTime());
                                userPaperAnswer.setSessionId(examSessionPo.getSessionId());
                                postEventSubmitSuccess(userPaperAnswer);
                            }
                        } else {
                            postEventSubmitError(AppContextUtil.getString(R.string.ele_exp_core_submit_fail));
                        }
                        finishSubmit();
                    }, e -> {
                        finishSubmit();
                        // In the error path, a disconnect produces the localized network warning;
                        // any other error passes its own message through.
                        postEventSubmitError(TroubleUtils.isDisconnect(e) ?
                                AppContextUtil.getString(com.nd.sdp.kernel.eval.R.string.edu_eva_core_warn_network) :
                                e.getMessage());
                    });
        }
        // Returns at once, before the asynchronous submit has finished.
        return Observable.just(null);
    }

    /**
     * 原子题型交卷，并更新本地考试会话
     */
    private static io.reactivex.Observable<Boolean> submitExamAtomicity(ProblemContext context, ExpCoreConfig coreConfig) {
        // The emitter is handed to SubmitErrorHandler, which decides what value or error this
        // observable emits.
        return io.reactivex.Observable.create((ObservableEmitter<LocalExamUserQuestionAnswerVo> emitter) -> {
            SubmitErrorHandler.trigger(context, coreConfig, emitter);
        }).map(response -> {
            boolean result = false;
            // Only a response with a positive commit time updates the session. A null response or
            // a commit time of zero yields false without touching storage.
            if (response != null && response.getCommitTime() > 0) {
                String submitTime = CalendarUtils.formatToISO(response.getCommitTime());
                ExamSessionPo sessionPo = DaoClient.getExamSessionDao().select(coreConfig.getSessionId());
                if (sessionPo == null) {
                    return false;
                }
                sessionPo.setSubmitTime(submitTime);
                sessionPo.setUpdateTime(submitTime);
                // The time between the session's create time and the submit time is converted to
                // whole seconds by dividing by 1000. For example, 3,000,000 ms becomes 3000.
                long machineTime = CalendarUtils.calcDiffTime(sessionPo.getCreateTime(), submitTime);
                int machineCostTimer = (int) (Long.valueOf(machineTime).longValue() / 1000);
                int serviceCostTimer = machineCostTimer;

                // Any failure while loading the exam is ignored, and serviceCostTimer keeps the
                // machine value, so the machine value is stored.
                try {
                    RunFuture<ExamVo> examVoRunFuture = EvalKernel.findExam(sessionPo.getExamId())
                            .blockingFirst();
                    ExamVo examVo = examVoRunFuture.getResult();
                    if (examVo != null) {
                        serviceCostTimer = examVo.getAnswerTime();
                    }
                } catch (Throwable e) {
                }
                // The machine time is replaced by the exam's answer time only when both are
                // positive and the machine time is larger. For example, machine 3000 against
                // answer time 2700 stores 2700. Machine 3000 against 0 stores 3000.
                if (machineCostTimer > 0 && serviceCostTimer > 0 && machineCostTimer > serviceCostTimer) {
                    sessionPo.setCostTime(serviceCostTimer);
                } else {
                    sessionPo.setCostTime(machineCostTimer);
                }
                // The session is marked with status 1 and written back; only after that does the
                // result become true.
                sessionPo.setSessionStatus(1);
                DaoClient.getExamSessionDao().update(sessionPo);
                result = true;
            }
            return result;
        });
    }

    private static io.reactivex.Observable<Boolean> submitCloudExam(boolean submitExamAnswer, ProblemContext context, ExpCoreConfig coreConfig) {
        // The current answers are collected and submitted through the cloud handler, and the call
        // blocks until it finishes. A null observable or any thrown error counts as false.
        return io.reactivex.Observable.create((ObservableEmitter<Boolean> emitter) -> {
            List<UserAnswerBody> bodyList = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(context);
            io.reactivex.Observable<Boolean> observable =
                    CloudExamSubmitHandler.trigger(true, submitExamAnswer, context, coreConfig, bodyList);
            boolean result = false;
            if (observable != null) {
                try {
                    result = observable.blockingFirst();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            emitter.onNext(result);
            emitter.onComplete();
        }).flatMap(ret -> {
            // When the cloud submit fails, the paper is toggled for an existing session, and the
            // toggle's own result is ignored. The result of the atomic submission then becomes the
            // final value.
            if (ret) {
                return io.reactivex.Observable.just(true);
            } else {
                ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(coreConfig.getSessionId());
                if (examSessionPo != null) {
                    io.reactivex.Observable<Boolean> observable =
                            TogglePaperHandler.trigger(context, examSessionPo, coreConfig);
                    if (observable != null) {
                        try {
                            observable.blockingFirst();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                return submitExamAtomicity(context, coreConfig);
            }
        });
    }

    /**
     * The score is calculated before the answer list is read, so the local submit sees the scored
     * state. Any failure in the submit collapses to false.
     */
    private static io.reactivex.Observable<Boolean> submitLocalExam(ProblemContext context, ExpCoreConfig coreConfig) {
        return io.reactivex.Observable.create((ObservableEmitter<Boolean> emitter) -> {
            ExamCalculateScoreHandler.trigger(context, coreConfig);
            List<UserAnswerBody> bodyList = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(context);
            io.reactivex.Observable<Boolean> observable =
                    LocalExamSubmitHandler.trigger(true, context, coreConfig, bodyList);
            boolean result = false;
            if (observable != null) {
                try {
                    result = observable.blockingFirst();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            emitter.onNext(result);
            emitter.onComplete();
        });
    }

    /**
     * 在线练习模式直接判卷
     */
    private static io.reactivex.Observable<Boolean> submitOnlineExercise(ProblemContext context, ExpCoreConfig coreConfig) {
        // The score is calculated first, as in the local path, and the practice handler's blocking
        // result is emitted. A thrown error becomes false.
        return io.reactivex.Observable.create((ObservableEmitter<Boolean> emitter) -> {
            ExamCalculateScoreHandler.trigger(context, coreConfig);
            List<UserAnswerBody> bodyList = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(context);
            io.reactivex.Observable<Boolean> observable =
                    PractExamSubmitHandler.trigger(context, coreConfig, bodyList);
            boolean result = false;
            if (observable != null) {
                try {
                    result = observable.blockingFirst();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            emitter.onNext(result);
            emitter.onComplete();
        });
    }

    private static void postEventSubmitSuccess(UserPaperAnswer userPaperAnswerVo) {
        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_SUCCESS", userPaperAnswerVo);
    }

    private static void postEventSubmitError(String text) {
        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_ERROR", text);
    }

    /**
     * The start event is posted before the controller state changes. The controller both enters
     * the submitting state and blocks new submits.
     */
    private static void startSubmit() {
        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_START");
        ExpStateController.getInstance().getAnswerController().startSubmit();
        ExpStateController.getInstance().getAnswerController().forbidSubmit();
    }

    /**
     * Only the submitting state is ended here; forbidSubmit from startSubmit is not reversed in
     * this method.
     */
    private static void finishSubmit() {
        ExpStateController.getInstance().getAnswerController().finishSubmit();
    }

}
