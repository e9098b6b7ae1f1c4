/*
 * Submits a local exam's answers and, optionally, the paper in one request; on success it updates
 * the session row and flags the sent answers as submitted. The first trigger loads the session by
 * the config's session id. The second builds the parameter list, an MD5 digest of user id, session
 * id and paper id, and an Observable<Boolean> that starts from the time EvalKernel.now() emits.
 * Request errors become false rather than stream errors, and serious ones set the fault flag. null
 * comes back when the guards fail, the digest cannot be made, or there is nothing to send.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.R;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.local.LocalExamUserQuestionAnswerParamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.local.LocalExamUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerTimerHandler;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.CryptoUtils;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.core.utils.TroubleUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LocalExamSubmitHandler {

    public static Observable<Boolean> trigger(boolean submitPaper, ProblemContext problemCtx,
                                              ExpCoreConfig coreConfig, List<UserAnswerBody> userAnswers) {
        // Only non-fault local exams are handled; any other kind gets null.
        if (coreConfig.isLocalExam() && !coreConfig.isFaultExam()) {
            ExamSessionPo session = DaoClient.getExamSessionDao()
                    .select(coreConfig.getSessionId());
            return trigger(submitPaper, problemCtx, session, coreConfig, userAnswers);
        }
        return null;
    }

    public static Observable<Boolean> trigger(boolean submitPaper, ProblemContext problemCtx,
                                              ExamSessionPo session, ExpCoreConfig coreConfig,
                                              List<UserAnswerBody> userAnswers) {
        // Repeats the check for direct callers and rejects a null session.
        if (!coreConfig.isFaultExam()
                && coreConfig.isLocalExam()
                && session != null) {
            final String sessionId = session.getSessionId();

            if (TextUtils.isEmpty(sessionId)) {
                return null;
            }

            List<LocalExamUserQuestionAnswerParamVo> answers = new ArrayList<>();
            if (!CollectionUtils.isEmpty(userAnswers)) {
                for (UserAnswerBody vo : userAnswers) {
                    answers.add(LocalExamUserQuestionAnswerParamVo.importV3Object(vo));
                }
            }

            // A paper submit goes out even with no answers; with no answers and no paper submit,
            // nothing is sent.
            if (submitPaper || answers.size() > 0) {
                String md5 = "";
                try {
                    // The digest covers the plain concatenation of the three values; an empty
                    // digest or any exception aborts with null before any request is made.
                    md5 = CryptoUtils.encryptMD5((session.getUserId() + sessionId + session.getPaperId())
                            .getBytes(StandardCharsets.UTF_8));
                    if (TextUtils.isEmpty(md5)) {
                        return null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }

                final String md5Final = md5;
                // The emitted time serves both as the activity end time sent to the server and as
                // the timestamp for the network-warning throttle.
                return EvalKernel.now().flatMap(startMls -> {
                    final String activityEndTime = CalendarUtils.formatToISO(startMls);
                    // A time that fails to format ends the chain with false and no request; a null
                    // parameter object below does the same.
                    if (TextUtils.isEmpty(activityEndTime)) {
                        return Observable.just(false);
                    }

                    LocalExamUserQuestionAnswerVo paramVo = LocalExamUserQuestionAnswerVo.build(startMls, md5Final,
                            submitPaper, session, answers);
                    if (paramVo == null) {
                        return Observable.just(false);
                    }

                    return ApiClient.getLocalExamApi().submitExamUserQuestionAnswer(paramVo)
                            .onErrorReturn(e -> {
                                e.printStackTrace();

                                // Follows the same rule as the cloud handler and shares its static
                                // timestamp, so a warning from either handler suppresses the other
                                // for 60 s. Other errors, or any error during a paper submit, set
                                // the fault flag, which stops later local triggers.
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
                                // Wraps the error in a RunFuture so that the map below still runs.
                                return RunFuture.with(e);
                            })
                            .map(faultReturn -> {
                                // A RunFuture with a null result leads to the session update and
                                // the answer flags; a non-null result emits false.
                                if (faultReturn.getResult() == null) {
                                    if (submitPaper) {
                                        // Unlike the cloud path, the submit and update times here
                                        // are the device-side activity end time.
                                        session.setSessionStatus(1);
                                        session.setSubmitTime(activityEndTime);
                                        session.setUpdateTime(activityEndTime);

                                        int answerTime = 0;
                                        try {
                                            ExamVo exam = EvalKernel.findExam(session.getExamId()).blockingFirst().getResult();
                                            if (exam != null) {
                                                answerTime = exam.getAnswerTime();
                                            }
                                        } catch (Throwable e) {
                                            // 取不到考试信息时不限制用时
                                        }
                                        // Elapsed whole seconds from session creation to the
                                        // activity end time; the exam's answerTime replaces it
                                        // only when both are positive and answerTime is smaller.
                                        // Example: 2000 elapsed with 1800 answerTime stores 1800,
                                        // while a failed exam lookup leaves answerTime 0 and
                                        // stores 2000.
                                        int diffSec = (int) (Long.valueOf(CalendarUtils.calcDiffTime(session.getCreateTime(), activityEndTime))
                                                .longValue() / 1000);
                                        if (diffSec <= 0 || answerTime <= 0 || diffSec <= answerTime) {
                                            session.setCostTime(diffSec);
                                        } else {
                                            session.setCostTime(answerTime);
                                        }

                                        DaoClient.getExamSessionDao().update(session);
                                    }
                                    // Flags every answer sent in this request, not only those the
                                    // server echoes back.
                                    for (LocalExamUserQuestionAnswerParamVo vo : answers) {
                                        if (vo == null) {
                                            continue;
                                        }
                                        final String questionId = vo.getQuestionId();
                                        if (TextUtils.isEmpty(questionId)) {
                                            continue;
                                        }

                                        Answer answer = problemCtx.getUserAnswerByIndex(ExpPaperManager.findQuizIndexById(questionId));
                                        if (answer != null) {
                                            answer.syncSetSubmitSuccess();
                                        }
                                    }
                                    return true;
                                }
                                return false;
                            });
                });
            }
        }
        return null;
    }
}
