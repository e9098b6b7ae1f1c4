/*
 * Sends a cloud exam session's answers to the server and, when asked, submits the paper, as a lazy
 * Observable<Boolean> the caller must subscribe to. The first trigger loads the session row by the
 * config's session id and hands it to the second. The second builds step 1 (answer upload) and
 * chains step 2 (paper submit) onto the boolean it emits. Request failures become false rather
 * than stream errors, and serious ones set the config's fault-exam flag, which step 2 and later
 * calls read. null is returned whenever there is nothing to send, so callers must check for it.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.R;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerTimerHandler;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.core.utils.TroubleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CloudExamSubmitHandler {

    public static Observable<Boolean> trigger(boolean submitPaper, boolean isFaultAttempt, ProblemContext problemCtx,
                                              ExpCoreConfig coreConfig, List<UserAnswerBody> userAnswers) {
        // Practice and local exams go through PractExamSubmitHandler and LocalExamSubmitHandler; a
        // fault exam is handled here only during a fault attempt.
        if ((coreConfig.isFaultExam() && !isFaultAttempt)
                || coreConfig.isPractExam()
                || coreConfig.isLocalExam()) {
            return null;
        }
        ExamSessionPo session = DaoClient.getExamSessionDao()
                .select(coreConfig.getSessionId());
        return trigger(submitPaper, isFaultAttempt, problemCtx, session, coreConfig, userAnswers);
    }

    public static Observable<Boolean> trigger(boolean submitPaper, boolean isFaultAttempt, ProblemContext problemCtx,
                                              ExamSessionPo session, ExpCoreConfig coreConfig,
                                              List<UserAnswerBody> userAnswers) {
        // Repeats the guard because this overload can be called directly with a preloaded session,
        // which may be null.
        if ((coreConfig.isFaultExam() && !isFaultAttempt)
                || coreConfig.isPractExam()
                || coreConfig.isLocalExam()
                || session == null) {
            return null;
        }

        final String sessionId = session.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }

        // Stays null when there are no answers and submitPaper is false, so the method returns
        // null.
        Observable<Boolean> submitPaperObb = null;
        //step 1: submit answer
        if (!CollectionUtils.isEmpty(userAnswers)) {
            List<ExamUserQuestionAnswerVo> answers = new ArrayList<>();
            for (UserAnswerBody vo : userAnswers) {
                answers.add(ExamUserQuestionAnswerVo.importV3Object(session, vo));
            }
            // Starts from EvalKernel.now() so that startMls, the time it emits, is available for
            // throttling the network warning below.
            submitPaperObb = EvalKernel.now().flatMap(startMls ->
                    ApiClient.getAnswerApi().submitExamUserQuestionAnswer(sessionId,
                            MacUtils.getUserAnswerMacBody(sessionId), answers)
                            .onErrorReturn(e -> {
                                e.printStackTrace();

                                // While only saving answers, a disconnect or timeout just warns;
                                // any other error, or any error while submitting the paper, sets
                                // the fault flag. The warning shows at most once per 60 s through
                                // a static timestamp shared with LocalExamSubmitHandler: last
                                // 30000 and now 100000 give 70000 > 60000, so it shows and stores
                                // 100000, while a failure at 130000 gives 30000 and stays silent.
                                if (!submitPaper
                                        && (TroubleUtils.isDisconnect(e) || TroubleUtils.isTimeout(e))) {
                                    if ((startMls - AnswerTimerHandler._NetworkWarnLastTime)
                                            > 60000L) {
                                        AnswerTimerHandler._NetworkWarnLastTime = startMls;
                                        ToastUtils.show(R.string.edu_eva_core_warn_network);
                                    }
                                } else {
                                    coreConfig.setIsFaultExam(true);
                                }
                                // An empty list makes the map below emit false, which also stops
                                // step 2.
                                return new ArrayList<>();
                            })
                            .map(results -> {
                                // An empty server reply counts as failure even when no error was
                                // raised.
                                if (results.size() > 0) {
                                    for (ExamUserQuestionAnswerVo vo : results) {
                                        if (vo == null) {
                                            continue;
                                        }
                                        final String questionId = vo.getQuestionId();
                                        if (TextUtils.isEmpty(questionId)) {
                                            continue;
                                        }
                                        // Only questions echoed back by the server are flagged as
                                        // submitted; each id is mapped to its quiz index and then
                                        // to the player's answer.
                                        Answer answer = problemCtx.getUserAnswerByIndex(ExpPaperManager.findQuizIndexById(questionId));
                                        if (answer != null) {
                                            answer.syncSetSubmitSuccess();
                                        }
                                    }
                                    return true;
                                } else {
                                    return false;
                                }
                            }));
        }

        //step 2: submit paper
        if (submitPaper) {
            // Submitting with no new answers seeds true so that step 2 still runs.
            if (submitPaperObb == null)
                submitPaperObb = Observable.just(true);

            submitPaperObb = submitPaperObb.map(results -> {
                // Skips the paper submit when step 1 emitted false, or when the fault flag is set
                // outside a fault attempt.
                if ((!isFaultAttempt && coreConfig.isFaultExam()) || !results) {
                    return results;
                }

                ExamUserPaperAnswerVo result = null;
                try {
                    // Blocks the thread the chain runs on; any thrown error is handled the same
                    // way as a null result.
                    result = ApiClient.getAnswerApi().submitExamUserPaperAnswer(sessionId).blockingFirst().getResult();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    coreConfig.setIsFaultExam(true);
                    return false;
                } else {
                    // The server's submit time becomes both the submit and update time, and its
                    // done count becomes the answered number.
                    session.setSessionStatus(1);
                    session.setSubmitTime(result.getSubmitTime());
                    session.setUpdateTime(result.getSubmitTime());
                    session.setAnswerQuestionNumber(result.getDoneCount());

                    int answerTime = result.getAnswerTime();
                    // Elapsed whole seconds from session creation to the server submit time; cost
                    // time takes the server answerTime only when both are positive and answerTime
                    // is smaller. Example: 1900 elapsed with 1800 answerTime stores 1800, 1200
                    // elapsed stores 1200, and answerTime 0 stores the elapsed value.
                    int diffSec = (int) (Long.valueOf(CalendarUtils.calcDiffTime(session.getCreateTime(), result.getSubmitTime()))
                            .longValue() / 1000);
                    if (diffSec <= 0 || answerTime <= 0 || diffSec <= answerTime) {
                        session.setCostTime(diffSec);
                    } else {
                        session.setCostTime(answerTime);
                    }
                    DaoClient.getExamSessionDao().update(session);
                    return true;
                }
            });
        }
        return submitPaperObb;
    }
}
