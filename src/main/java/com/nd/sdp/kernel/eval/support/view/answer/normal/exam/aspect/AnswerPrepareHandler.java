/*
 * Prepares an answering session before the player shows a question. It checks a premise and then,
 * only if the answer cache reports not started, obtains an answer record and pushes it into the
 * cache at the given quiz index. premise rejects sessions with no valid user by returning null,
 * which trigger turns into false. For collect-question exams it also queries the user's collected
 * questions for every quiz in the paper. The answer record comes from a remote start call for
 * remote-timer exams, or else is built locally from the exam and the current time. Its start time
 * is stored on the session row before it is cached.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.wq.PagerResultUserQuestion;
import com.nd.ele.android.exp.data.model.wq.TagQueryParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionQueryParam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AnswerPrepareHandler {

    private static final String TAG = AnswerPrepareHandler.class.getSimpleName();

    /**
     * Reads the session row by the config's session id and delegates.
     */
    public static Observable<Boolean> trigger(final int quizIndex,
                                              final ProblemContext problemContext,
                                              final ExpCoreConfig expCoreConfig) {
        final String sessionId = expCoreConfig.getSessionId();
        final ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(sessionId);
        return trigger(quizIndex, problemContext, examSessionPo, expCoreConfig);
    }

    public static Observable<Boolean> trigger(final int quizIndex,
                                              final ProblemContext problemContext,
                                              final ExamSessionPo examSessionPo,
                                              final ExpCoreConfig expCoreConfig) {
        if (null == examSessionPo) {
            return Observable.just(false);
        }
        // A null premise, meaning no session or a user id of zero or less, becomes false.
        Observable<Boolean> observable = premise(quizIndex, problemContext, examSessionPo, expCoreConfig);
        if (observable == null) {
            return Observable.just(false);
        }
        ExpCacheManager manager = ExpCacheManager.getInstance();
        // In the not-started case the answer record is built lazily when the Observable is
        // subscribed. Otherwise only the quiz position is recorded, and that happens immediately
        // at trigger time, before any subscription.
        if (manager.isUnStart()) {
            observable = observable.map(new Func1<Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean premise) {
                    ExamUserPaperAnswerVo answerVo = null;
                    if (premise) {
                        // The remote start call is made only when a remote timer is used and the
                        // exam is not a fault, local or practice exam. A failure is printed and
                        // falls through to the local build.
                        if (expCoreConfig.isStartRemoteTimer() &&
                                !expCoreConfig.isFaultExam() &&
                                !expCoreConfig.isLocalExam() &&
                                !expCoreConfig.isPractExam()) {
                            try {
                                RunFuture examUserPaperAnswerVoRunFuture = (RunFuture) ApiClient.getAnswerApi().startExamUserPaperAnswer(expCoreConfig.getSessionId()).blockingFirst();
                                answerVo = (ExamUserPaperAnswerVo) examUserPaperAnswerVoRunFuture.getResult();
                            } catch (Throwable e) {
                                e.printStackTrace();
                                answerVo = null;
                            }
                        }
                        // Build a local answer record when the remote start gave none
                        if (answerVo == null) {
                            ExamVo examVo = null;
                            try {
                                RunFuture examVoRunFuture = (RunFuture) EvalKernel.findExam(examSessionPo.getExamId()).blockingFirst();
                                examVo = (ExamVo) examVoRunFuture.getResult();
                            } catch (Throwable throwable) {
                                examVo = null;
                            }
                            if (examVo != null) {
                                // Unlike AnswerCreateHandler, which builds with 0L, a freshly
                                // started record takes the kernel's current time as its start
                                // time.
                                long startTime = EvalKernel.now().blockingFirst();
                                answerVo = ExamUserPaperAnswerVo.build(examVo, examSessionPo, startTime);
                            }
                        }
                        if (answerVo == null) {
                            return false;
                        }
                        // The session row's update time becomes the answer's start time and is
                        // persisted before the answer reaches the cache.
                        examSessionPo.setUpdateTime(answerVo.getStartTime());
                        DaoClient.getExamSessionDao().update(examSessionPo);
                        // quizIndex is passed as the second argument here, where
                        // AnswerCreateHandler passes 0.
                        ExpAnswerObtainManager.updateUserPaperAnswer(answerVo.exportV3Object(), quizIndex);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            manager.setStartAnswerInfoQuizPosition(quizIndex);
        }
        return observable;
    }

    /**
     * Returns null when the session is missing or its user id is zero or less. Otherwise it
     * returns an Observable that emits true on every shown path. When collect-question mode is on
     * and both the business tag and the online exam id are non-empty, it first runs the
     * collected-question query. The query's result is discarded and its errors are printed and
     * replaced by true.
     */
    public static Observable<Boolean> premise(final int quizIndex,
                                              final ProblemContext problemContext,
                                              final ExamSessionPo examSessionPo,
                                              final ExpCoreConfig expCoreConfig) {
        if (null == examSessionPo) {
            return null;
        }
        long userId = examSessionPo.getUserId();
        if (userId <= 0L) {
            return null;
        }
        if (expCoreConfig.isCollectQuestion() &&
                !StringUtils.isAnyEmpty(expCoreConfig.getBusinessTag(), expCoreConfig.getOnlineExamId())) {
            // Collects quiz ids from index 0 up to the total quiz count. If there are none, the
            // query is skipped and true is returned.
            List<String> quizIds = ExpPaperManager.getQuizIds(0, problemContext.getQuizTotalCount());
            if (CollectionUtils.isEmpty(quizIds)) {
                return Observable.just(true);
            }
            // Builds two tag filters: "component" matched to the business tag and "online_exam"
            // matched to the online exam id.
            List<TagQueryParam> paramList = new ArrayList<>(2);
            paramList.add(new TagQueryParam("component", buildQueryParam(expCoreConfig.getBusinessTag())));
            paramList.add(new TagQueryParam("online_exam", buildQueryParam(expCoreConfig.getOnlineExamId())));
            // The page size equals the total quiz count, so the single page 0 can hold a row for
            // every quiz id sent.
            return ExpResourceManager.getUserQuestions(problemContext, new UserQuestionQueryParam.Builder()
                    .setPageNo(0)
                    .setPageSize(problemContext.getQuizTotalCount())
                    .setUserId(userId)
                    .setQuestionIds(quizIds)
                    .setQuestionTags(paramList)
                    .setQuestionSetTypes(buildQueryParam("collect_questions")).build())
                    .map(new Func1<PagerResultUserQuestion, Boolean>() {
                        @Override
                        public Boolean call(PagerResultUserQuestion result) {
                            return true;
                        }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                        @Override
                        public Observable<? extends Boolean> call(Throwable throwable) {
                            throwable.printStackTrace();
                            return Observable.just(true);
                        }
                    });
        } else {
            return Observable.just(true);
        }
    }

    /**
     * Wraps one value in a mutable one-element list, the shape the query parameters take for
     * single values.
     */
    private static List<String> buildQueryParam(String param) {
        List<String> params = new ArrayList<>(1);
        params.add(param);
        return params;
    }
}
