/*
 * Re-fetches every cached question of a fault exam's paper and replaces the cached question
 * resources with the fresh ones. The two-argument `trigger` loads the exam session from the DAO by
 * session id and delegates to the three-argument one. That method returns null rather than an
 * Observable when the exam is local, is not a fault exam, has no session record, or has no cached
 * question, so callers must check for null. Otherwise the Observable emits true only after a
 * successful request whose question count equals the cache size has updated every question, and
 * false otherwise.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.error;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.data.paper.EvalPaperManager;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考试切换试卷处理类
 * 依据接口传入的基础属性和容器属性去更新当前试卷中所有题目(组合)资源
 */
public class TogglePaperHandler {

    private static final String TAG = TogglePaperHandler.class.getSimpleName();

    /**
     * 触发切卷操作
     * 依据接口传入的基础属性和容器属性去更新当前试卷中所有题目(组合)资源
     * 1.filter异常试卷exam 2.获取缓存试卷下所有题目(组合) 3.使用exam基础属性和容器属性获取新题目 4.数量一致则更新题目资源
     * @param context problemContext
     * @param config 当前考试配置
     * @return 是否完成
     */
    public static Observable<Boolean> trigger(ProblemContext context, ExpCoreConfig config) {
        if (!config.isFaultExam() || config.isLocalExam()) {
            return null;
        }
        ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(config.getSessionId());
        return trigger(context, examSessionPo, config);
    }

    /**
     * 触发切卷操作
     * 依据接口传入的基础属性和容器属性去更新当前试卷中所有题目(组合)资源
     * 1.filter异常试卷exam 2.获取缓存试卷下所有题目(组合) 3.使用exam基础属性和容器属性获取新题目 4.数量一致则更新题目资源
     * @param context problemContext
     * @param config 当前考试配置
     * @return 是否完成
     */
    public static Observable<Boolean> trigger(ProblemContext context, ExamSessionPo examSessionPo, ExpCoreConfig config) {
        if (config.isLocalExam() || !config.isFaultExam() || null == examSessionPo) {
            return null;
        }
        // The cached map is keyed by question index.
        HashMap<Integer, PaperQuestion> paperQuestionHashMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (CollectionUtils.isEmpty(paperQuestionHashMap)) {
            return null;
        }
        List<ResourceParamVo> paramVos = new ArrayList<>();
        PaperQuestion paperQuestion;
        // Keys are read as `0..size-1`; a missing key yields null and is skipped, and keys outside
        // that range are never read.
        for (int index = 0; index < paperQuestionHashMap.size(); index++) {
            paperQuestion = paperQuestionHashMap.get(index);
            if (paperQuestion != null) {
                paramVos.add(ResourceParamVo.build(paperQuestion.getId(), paperQuestion.getContainerId()));
            }
        }
        if (paramVos.size() <= 0) {
            return null;
        }
        //拿到exam和paper的请求参数，和问题接口的请求参数
        ResourceParamVo examParamVo = ResourceParamVo.build(examSessionPo.getPaperId(), examSessionPo.getContainerId());
        return Observable.just(examParamVo).flatMap(resourceParamVo -> {
                    List<EvalQuestionVo> questionVoList = null;
                    try {
                        // The request runs synchronously inside `flatMap` through `blockingFirst`.
                        // Any error leaves the list null, which produces false instead of an error
                        // signal.
                        questionVoList = EvalPaperManager.takeExamQuestions(
                                examSessionPo.getExamId(),
                                true,
                                resourceParamVo,
                                paramVos,
                                true
                        ).blockingFirst();
                    } catch (Throwable throwable) {
                    }
                    // The count is compared with the map size, not with the number of requested
                    // questions. Example: 10 cached and 10 returned means all ten are updated and
                    // the result is true; 9 returned means nothing is updated and the result is
                    // false.
                    if (questionVoList != null && paperQuestionHashMap.size() == questionVoList.size()) {
                        for (EvalQuestionVo questionVo : questionVoList) {
                            ExpResourceManager.updateQuestion(context, questionVo.exportV3Object());
                        }
                        return Observable.just(true);
                    }
                    return Observable.just(false);
                }
        );
    }

}
