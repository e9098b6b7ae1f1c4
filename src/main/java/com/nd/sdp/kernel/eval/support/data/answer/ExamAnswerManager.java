/*
 * Fetches a user's answers for an exam session, choosing between the answer API and the locally
 * stored session according to the exam model. takeExamPaperAnswer first resolves the exam through
 * EvalKernel.findExam. It then tries the two sources in an order that depends on whether the exam
 * model is "local". Each loader returns null instead of throwing, so the other source can still be
 * tried.
 */
package com.nd.sdp.kernel.eval.support.data.answer;

import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.session.ExamSessionManager;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

/**
 * 获取用户答案
 *
 */
public class ExamAnswerManager {

    private static final String TAG = ExamAnswerManager.class.getSimpleName();

    /**
     * 获取题库答案, 获取失败时返回NULL
     */
    public static Observable<RunFuture<ExamUserPaperAnswerVo>> takeExamPaperAnswer(long userId, String examId, String sessionId) {
        // Blank ids or a non-positive user id give NULL without looking up the exam.
        if(StringUtils.isAnyEmpty(examId, sessionId) || userId <= 0) {
            return Observable.just(RunFuture.NULL);
        }
        return EvalKernel.findExam(examId).map(examFuture -> {
            ExamVo exam = examFuture.getResult();
            if (exam != null) {
                // Local-model exams prefer the stored session and fall back to the cloud answer.
                if ("local".equals(exam.getExamModel())) { // 本地模式
                    ExamUserPaperAnswerVo answers = loadLocalExamPaperAnswer(exam, userId, sessionId);
                    if(answers != null) {
                        return RunFuture.with(answers);
                    } else {
                        return RunFuture.with(loadCloudExamPaperAnswer(sessionId));
                    }
                } else { // 云端模式
                    // Other models try the cloud first, except for sessions that
                    // ExamSessionManager reports as atomic. Those go straight to local storage.
                    if(!ExamSessionManager.isAtomicExamSession(sessionId)) {
                        ExamUserPaperAnswerVo answers = loadCloudExamPaperAnswer(sessionId);
                        if(answers != null) {
                            return RunFuture.with(answers);
                        }
                    }
                    return RunFuture.with(loadLocalExamPaperAnswer(exam, userId, sessionId));
                }
            }
            // Reached only when the exam could not be found.
            return RunFuture.NULL;
        });
    }

    // 拉取云端答案
    private static ExamUserPaperAnswerVo loadCloudExamPaperAnswer(String answerId) {
        // Blocks the calling thread; the caller passes the session id as the answer id. Any
        // throwable or an empty result yields null.
        try {
            RunFuture<ExamUserPaperAnswerVo> future = ApiClient.getAnswerApi().getExamUserPaperAnswer(answerId).blockingFirst();
            ExamUserPaperAnswerVo answerObj = future.getResult();
            if (answerObj != null) {
                return answerObj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 拉取本地答案
    private static ExamUserPaperAnswerVo loadLocalExamPaperAnswer(final ExamVo exam,
                                                                  final long userId,
                                                                  final String sessionId) {
        // The stored session is looked up by user and exam. It counts only if its id equals the
        // requested session, so an older session for the same exam gives null.
        ExamSessionPo session = DaoClient.getExamSessionDao().select(userId, exam.getId());
        if (session != null && sessionId.equals(session.getSessionId())) {
            return ExamUserPaperAnswerVo.build(exam, session, 0);
        }
        return null;
    }

}
