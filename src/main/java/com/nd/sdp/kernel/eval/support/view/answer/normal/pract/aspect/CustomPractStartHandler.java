/*
 * Restores a practice session from cached data and finds the question position where answering
 * should begin. It first checks that the cached paper-question map has at least one entry under
 * keys 0 through size-1. The real work is deferred into a flatMap: question resources are stored,
 * earlier answers are restored or local marks are cleared, and the first position that has a
 * response is cached and emitted. Every path that cannot do this emits -1.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.pract.aspect;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CustomPractStartHandler {

    public static Observable<Integer> trigger(ProblemContext context, ExpCoreConfig config) {
        if (config.getPaper() != null) {
            HashMap<Integer, PaperQuestion> paperQuestionMap = ExpCacheManager.getInstance().getPaperQuestionMap();
            if (paperQuestionMap != null) {
                List<ResourceParamVo> questionParams = new ArrayList<>();
                int count = paperQuestionMap.size();
                // Keys are read as consecutive positions counting from 0. For example, a map with
                // keys {0, 2} has size 2, so this reads keys 0 and 1, finds nothing at 1, and
                // skips it.
                for (int i = 0; i < count; i++) {
                    PaperQuestion paperQuestion = paperQuestionMap.get(i);
                    if (paperQuestion != null) {
                        questionParams.add(ResourceParamVo.build(paperQuestion.getId(), paperQuestion.getContainerId()));
                    }
                }
                if (questionParams.size() > 0) {
                    // Work inside flatMap runs only when the returned Observable is subscribed,
                    // not when trigger is called, so config is read at subscription time.
                    return Observable.just(0).flatMap(i -> {
                        List<Question> questionList = config.getPaperQuestionList();
                        // The two counts must match exactly. For example, 5 map entries against 4
                        // loaded questions emits -1, and no resources or answers are touched.
                        if (questionList != null && paperQuestionMap.size() == questionList.size()) {
                            // 解析保存资源数据
                            for (Question question : questionList) {
                                ExpResourceManager.updateQuestion(context, question);
                            }

                            // 获取用户答案
                            List<UserAnswerInfo> userAnswerInfoList = config.getQuestionAnswerList();
                            // 初始化用户答案
                            if (!CollectionUtils.isEmpty(userAnswerInfoList)) {
                                for (UserAnswerInfo userAnswerInfo : userAnswerInfoList) {
                                    ExpAnswerObtainManager.updateUserAnswer(context, userAnswerInfo);
                                }
                            } else {
                                // 清空答案包括标记
                                ExpMarkManager.deleteLocalUserQuestionMarks(config.getUserPaperMarkId());
                            }
                            // 获取第一道有响应的题目位置
                            int defaultPosition = ExpAnswerObtainManager.getFirstResponsePosition(context);
                            // 缓存开始答题的题目位置
                            ExpCacheManager.getInstance().setStartAnswerInfoQuizPosition(defaultPosition);

                            return Observable.just(defaultPosition);
                        }
                        // -1 signals that no start position could be set because the question list
                        // is missing or its size differs from the map.
                        return Observable.just(-1);
                    });

                }
            }
        }
        // -1 is also emitted when there is no paper, no cached map, or no question at any position
        // from 0 to size-1.
        return Observable.just(-1);
    }

}
