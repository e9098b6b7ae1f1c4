/*
 * Loads the exam paper and the user's paper-answer record for an existing exam session, hands the
 * answer to the player's answer cache, and logs a start or continue analytics event. The first
 * overload reads the session row by the config's session id and defers to the second overload. The
 * second does all its work inside a map over a single true value, so nothing runs until the
 * returned Observable is subscribed. Its blocking calls then run on the subscriber's thread. It
 * emits false when the session row is missing, no paper can be obtained, or no answer record can
 * be built or fetched.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.answer.ExamAnswerManager;
import com.nd.sdp.kernel.eval.support.data.paper.EvalPaperManager;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import rx.Observable;
import rx.functions.Func1;

public class AnswerCreateHandler {

    private static final String TAG = AnswerCreateHandler.class.getSimpleName();

    public static Observable<Boolean> trigger(final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        final String sessionId = expCoreConfig.getSessionId();
        final ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(sessionId);
        return trigger(problemContext, examSessionPo, expCoreConfig);
    }

    /**
     * A missing session row yields false at once without touching the config, the caches or
     * analytics.
     */
    public static Observable<Boolean> trigger(final ProblemContext problemContext, final ExamSessionPo examSessionPo, final ExpCoreConfig expCoreConfig) {
        if (examSessionPo == null) {
            return Observable.just(false);
        }
        return Observable.just(true).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean trigger) {
                Paper paper = expCoreConfig.getPaper();
                if (paper == null) {
                    try {
                        // The paper is fetched only when the config holds none. It is written back
                        // into the config, so a later call reuses it. Any failure, including a
                        // failed cast, clears the config's paper, so the next check returns false.
                        RunFuture evalPaperBox = (RunFuture) EvalPaperManager.takeExamPaper(examSessionPo.getExamId(), expCoreConfig.isFaultExam(), ResourceParamVo.build(examSessionPo.getPaperId(), examSessionPo.getContainerId())).blockingFirst();
                        paper = ((EvalPaperVo) evalPaperBox.getResult()).exportV3Object();
                        expCoreConfig.setPaper(paper);
                    } catch (Throwable e) {
                        expCoreConfig.setPaper(null);
                        paper = null;
                    }
                }
                if (paper == null) {
                    return false;
                }
                ExamUserPaperAnswerVo answerVo = null;
                // Practice exams do not fetch an answer record. They build one from the exam with
                // a start time of 0L. Other exams take the record stored for this user, exam and
                // session.
                if (expCoreConfig.isPractExam()) {
                    ExamVo examVo = null;
                    try {
                        RunFuture examVoBox = (RunFuture) EvalKernel.findExam(examSessionPo.getExamId()).blockingFirst();
                        examVo = (ExamVo) examVoBox.getResult();
                    } catch (Throwable e) {
                    }
                    if (examVo != null) {
                        answerVo = ExamUserPaperAnswerVo.build(examVo, examSessionPo, 0L);
                    }
                } else {
                    try {
                        RunFuture userAnswerBox = (RunFuture) ExamAnswerManager.takeExamPaperAnswer(examSessionPo.getUserId(), examSessionPo.getExamId(), examSessionPo.getSessionId()).blockingFirst();
                        answerVo = (ExamUserPaperAnswerVo) userAnswerBox.getResult();
                    } catch (Throwable e) {
                        answerVo = null;
                    }
                }
                if (answerVo == null) {
                    return false;
                }
                // Passes 0 as the second argument, where AnswerPrepareHandler passes the quiz
                // index.
                ExpAnswerObtainManager.updateUserPaperAnswer(answerVo.exportV3Object(), 0);
                ExpCacheManager manager = ExpCacheManager.getInstance();
                // The cache's not-started flag picks which analytics event is logged for the
                // session. The flag is read after the answer has been pushed.
                if (manager.isUnStart()) {
                    ExamPlayerAnalyticsUtil.startAssessment(expCoreConfig.getSessionId());
                } else {
                    ExamPlayerAnalyticsUtil.continueAssessment(expCoreConfig.getSessionId());
                }
                return true;
            }
        });
    }
}
