/*
 * Loads a paper's questions into the player and, for a session already in progress, restores the
 * user's earlier answers and marks and finds where to resume. trigger counts practice, local-mark
 * and fault exams as local data before calling premise. premise checks that the config's paper
 * matches the session and initialises quiz ids and the paper-question map. It then fetches every
 * question, requiring one per map entry, stores them in the resource cache and records the count
 * on the session row. When asked to restore progress, it applies answers from the cloud, paged 20
 * at a time, or from local storage. The status is 0 for success and -1 for failure. For a started
 * session trigger chains mark loading, mark-info and database-answer updates after premise, and
 * ends with the first response position.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerDbManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.PagingFilterVo;
import com.nd.sdp.kernel.eval.model.PagingResultVo;
import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.data.paper.EvalPaperManager;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AnswerStartHandler {

    private static final String TAG = AnswerStartHandler.class.getSimpleName();

    /**
     * Reads the session row by the config's session id and delegates.
     */
    public static Observable<Integer> trigger(final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        final String sessionId = expCoreConfig.getSessionId();
        final ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(sessionId);
        return trigger(problemContext, examSessionPo, expCoreConfig);
    }

    public static Observable<Integer> trigger(final ProblemContext problemContext, final ExamSessionPo examSessionPo, final ExpCoreConfig expCoreConfig) {
        if (null == examSessionPo) {
            return Observable.just(-1);
        }
        final boolean localData = expCoreConfig.isPractExam() || expCoreConfig.isLocalMark() || expCoreConfig.isFaultExam();
        ExpCacheManager expCacheManager = ExpCacheManager.getInstance();
        // Before the session has started there is no progress to restore, so premise's 0 or -1 is
        // returned directly and no marks or saved answers are loaded.
        if (expCacheManager.isUnStart()) {
            return premise(problemContext, examSessionPo, expCoreConfig, localData, false);
        }
        return premise(problemContext, examSessionPo, expCoreConfig, localData, true)
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Integer status) {
                        // premise emits only 0 or -1, so any non-negative status counts as
                        // success.
                        boolean allow = status >= 0;
                        return allow ? Observable.just(true) : Observable.just(false);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean allow) {
                        // Only problem type 3 loads the user's question marks
                        boolean hasP = allow && (3 == problemContext.getProblemType());
                        return hasP ? ExpMarkManager.getUserQuestionMarkList(problemContext, expCoreConfig) : Observable.just(allow);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean allow) {
                        // Each later step runs only while allow is true. A false value is passed
                        // along unchanged, so the final map turns the first failure into -1.
                        return allow ? ExpAnswerDbManager.updateAnswerMarkInfo(problemContext, expCoreConfig) : Observable.just(allow);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean allow) {
                        return allow ? ExpAnswerDbManager.updateAnswerFromDb(problemContext, expCoreConfig) : Observable.just(allow);
                    }
                })
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean allow) {
                        if (!allow) {
                            return -1;
                        }
                        // When every step succeeds, the result is the position reported by
                        // getFirstResponsePosition rather than premise's status.
                        return ExpAnswerObtainManager.getFirstResponsePosition(problemContext);
                    }
                });
    }

    public static Observable<Integer> premise(final ProblemContext problemContext, final ExamSessionPo examSessionPo, final ExpCoreConfig expCoreConfig, final boolean localData, final boolean hasOperateProgress) {
        if (null == examSessionPo) {
            return Observable.just(-1);
        }
        final Paper paper = expCoreConfig.getPaper();
        // The paper must already be in the config and its id must equal the session's paper id.
        // TextUtils.equals also treats two null ids as equal.
        if (paper == null || !TextUtils.equals(paper.getId(), examSessionPo.getPaperId())) {
            return Observable.just(-1);
        }
        ExpPaperManager.initQuizIdAndAnswerCardInfo(problemContext, paper, expCoreConfig.isShowSubQuestion());
        // The map is read right after initQuizIdAndAnswerCardInfo, which premise relies on to have
        // filled it for this paper.
        final HashMap<Integer, PaperQuestion> questionIdsMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (questionIdsMap == null) {
            return Observable.just(-1);
        }
        List<ResourceParamVo> params = new ArrayList<>();
        // Keys are looked up as 0 to size-1, and absent keys are skipped. For example, with keys
        // {0, 1, 3} the lookups 0, 1 and 2 give two params, and key 3 is never read.
        for (int i = 0, size = questionIdsMap.size(); i < size; i++) {
            PaperQuestion paperQuestion = questionIdsMap.get(i);
            if (paperQuestion != null) {
                params.add(ResourceParamVo.build(paperQuestion.getId(), paperQuestion.getContainerId()));
            }
        }
        if (params.size() <= 0) {
            return Observable.just(-1);
        }
        // The paper resource uses the session's container id, not the paper's own.
        return Observable.just(ResourceParamVo.build(paper.getId(), examSessionPo.getContainerId()))
                .flatMap(new Func1<ResourceParamVo, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(ResourceParamVo paramVo) {
                        List<EvalQuestionVo> questionVos = null;
                        try {
                            // Any failure is swallowed, leaving questionVos null, which yields -1
                            // below.
                            questionVos = EvalPaperManager.takeExamQuestions(examSessionPo.getExamId(), expCoreConfig.isFaultExam(), paramVo, params, localData).blockingFirst();
                        } catch (Throwable e) {
                        }
                        // The count is compared with the map size, not with the number of params
                        // built.
                        if (questionVos == null || questionIdsMap.size() != questionVos.size()) {
                            return Observable.just(-1);
                        }
                        // The total question count and the cached questions are stored, and the
                        // row is persisted, before any answer is restored.
                        examSessionPo.setTotalQuestionNumber(questionVos.size());
                        for (EvalQuestionVo questionVo : questionVos) {
                            ExpResourceManager.updateQuestion(problemContext, questionVo.exportV3Object());
                        }
                        DaoClient.getExamSessionDao().update(examSessionPo);
                        if (hasOperateProgress) {
                            // Cloud answers are tried for non-fault exams that are either neither
                            // practice nor local, or whose session status is non-zero. For
                            // example, a practice exam with status 0 reads only local answers,
                            // while one with status 1 tries the cloud first. Fault exams always
                            // read locally.
                            if (!expCoreConfig.isFaultExam() && ((!expCoreConfig.isPractExam() && !expCoreConfig.isLocalExam()) || examSessionPo.getSessionStatus() != 0)) {
                                boolean loaded = false;
                                try {
                                    List<ExamUserQuestionAnswerVo> answerVos = new ArrayList<>();
                                    // The filter limits results to this session's user id and
                                    // session id. Paging starts at offset 0.
                                    loadCloudQuestionAnswer(problemContext, answerVos, 0, "user_id eq " + examSessionPo.getUserId() + " and session_id eq " + examSessionPo.getSessionId());
                                    // loaded is set only when at least one cloud answer came back.
                                    // An empty result or an exception leads to the local load.
                                    if (!CollectionUtils.isEmpty(answerVos)) {
                                        loaded = true;
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                // Fall back to locally stored answers when none came from the cloud
                                if (!loaded) {
                                    loadLocalQuestionAnswer(problemContext, examSessionPo.getSessionId());
                                }
                            } else {
                                loadLocalQuestionAnswer(problemContext, examSessionPo.getSessionId());
                            }
                        }
                        // Success is reported even when no earlier answers were found or restored.
                        return Observable.just(0);
                    }
                });
    }

    /**
     * Applies every stored newest answer for the session to the player. A null or empty list
     * changes nothing.
     */
    private static void loadLocalQuestionAnswer(ProblemContext problemContext, String sessionId) {
        List<UserAnswerInfo> userAnswerInfos = ExpAnswerSubmitManager.getAllNewestAnswersListAsync(problemContext, sessionId);
        if (!CollectionUtils.isEmpty(userAnswerInfos)) {
            for (UserAnswerInfo userAnswerInfo : userAnswerInfos) {
                ExpAnswerObtainManager.updateUserAnswer(problemContext, userAnswerInfo);
            }
        }
    }

    /**
     * Fetches pages of 20 recursively, accumulating into answerVos, and applies every answer only
     * in the call that reaches the last page. For example, 45 answers take calls at offsets 0, 20
     * and 40 (20, 20 and 5 items), and the third call applies all 45. With exactly 40, a third
     * call gets 0 items and applies the 40. A null item list is treated as the last page.
     */
    private static void loadCloudQuestionAnswer(ProblemContext problemContext, List<ExamUserQuestionAnswerVo> answerVos, int offset, String filter) throws RuntimeException {
        final int limit = 20;
        PagingResultVo<ExamUserQuestionAnswerVo> pagingResultVo = ApiClient.getAnswerApi().searchExamUserQuestionAnswer(PagingFilterVo.build(filter, offset, limit)).blockingFirst();
        if (pagingResultVo != null) {
            List<ExamUserQuestionAnswerVo> items = pagingResultVo.getItems();
            if (null != items) {
                int size = items.size();
                if (size > 0) {
                    answerVos.addAll(items);
                }
                // A full page means there may be more; the last page applies all answers
                if (limit == size) {
                    loadCloudQuestionAnswer(problemContext, answerVos, offset + limit, filter);
                    return;
                }
            }
            if (!CollectionUtils.isEmpty(answerVos)) {
                for (ExamUserQuestionAnswerVo answerVo : answerVos) {
                    ExpAnswerObtainManager.updateUserAnswer(problemContext, answerVo.exportV3Object());
                }
            }
        }
    }
}
