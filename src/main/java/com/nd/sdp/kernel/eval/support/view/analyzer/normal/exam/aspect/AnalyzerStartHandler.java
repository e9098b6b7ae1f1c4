/*
 * Starts exam analysis and returns the position to open, or -1 when the session, exam, cached
 * questions or marks are missing. With a session and a found exam, it builds an ExamSessionPo and
 * runs AnswerStartHandler.premise. A non-negative position then triggers a fetch of the user's
 * question marks for the cached paper questions, and the analysis paper is initialised only if the
 * marks arrive. A configured location question id finally replaces the position with that
 * question's quiz index.
 */
package com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.aspect;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.model.mark.EvalUserQuestionMarkVo;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.mark.EvalMarkManager;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerStartHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class AnalyzerStartHandler {

    private static final String TAG = AnalyzerStartHandler.class.getSimpleName();

    public static Observable<Integer> trigger(ProblemContext problemContext,
                                              ExpCoreConfig coreConfig, final ExamUserSessionVo session) {
        if (session != null) {
            return Observable.just(coreConfig.getExamId()).flatMap(examId -> {
                ExamVo examVO = null;
                try {
                    // Blocking call; errors are swallowed and handled like a missing exam.
                    examVO = EvalKernel.findExam(examId).blockingFirst().getResult();
                } catch (Throwable throwable) {
                }

                if (examVO != null) {
                    ExamSessionPo sessionPO = ExamSessionPo.build(session, examVO.getAnswerTime());
                    return AnswerStartHandler.premise(problemContext, sessionPO, coreConfig, true, true)
                            .map(position -> {
                                // Any step below that fails sets position to -1, which also makes
                                // the next map skip paper initialisation.
                                if (position >= 0) {
                                    //启动之后,保证标记是最新的, 尝试拉取标记数据
                                    HashMap<Integer, PaperQuestion> paperQuestionMap = ExpCacheManager.getInstance().getPaperQuestionMap();
                                    if (paperQuestionMap != null) {
                                        List<String> questionIds = new ArrayList<>();
                                        int questionSize = paperQuestionMap.size();
                                        // Reads keys 0 through size-1 only; with keys 0, 1 and 3
                                        // the size is 3, so key 2 is skipped as null and key 3 is
                                        // never read.
                                        for (int i = 0; i < questionSize; i++) {
                                            PaperQuestion paperQuestion = paperQuestionMap.get(i);
                                            if (paperQuestion != null) {
                                                questionIds.add(paperQuestion.getId());
                                            }
                                        }
                                        // An empty id list counts as failure, as do a null map and
                                        // a failed mark fetch.
                                        if (questionIds.size() > 0) {
                                            List<EvalUserQuestionMarkVo> markVos;
                                            try {
                                                // Blocks until the mark service emits; an exception
                                                // leaves markVos null and the start fails with -1.
                                                markVos = EvalMarkManager.takeEvalQuestionMark(coreConfig.getUserId(), coreConfig.getSessionId(), questionIds).blockingFirst();
                                            } catch (Throwable throwable) {
                                                markVos = null;
                                            }

                                            if (markVos != null) {
                                                //更新标记
                                                for (EvalUserQuestionMarkVo markVo : markVos) {
                                                    if (markVo != null) {
                                                        // Each non-null mark is converted and written into
                                                        // the problem context; null entries are ignored.
                                                        ExpMarkManager.updateUserQuestionMark(problemContext, markVo.exportV3Object());
                                                    }
                                                }
                                            } else {
                                                position = -1;
                                            }
                                        } else {
                                            position = -1;
                                        }
                                    } else {
                                        position = -1;
                                    }
                                } else {
                                    position = -1;
                                }
                                return position;
                            })
                            .map(position -> {
                                // Reached with -1 after any earlier failure, in which case the
                                // paper is left untouched and -1 is returned.
                                if (position >= 0) {
                                    //初始化试卷
                                    ExpPaperManager.initErrorAnalysePaper(problemContext);
                                    if (!TextUtils.isEmpty(coreConfig.getLocationQuestionId())) {
                                        // The question's position in the paper is mapped to a quiz
                                        // index through the context, replacing the position from
                                        // premise.
                                        int locationPosition = ExpPaperManager.findLocationPosition(coreConfig.getLocationQuestionId());
                                        position = problemContext.getQuizIndexByPosition(locationPosition);
                                    }
                                }
                                return position;
                            });
                } else {
                    // The exam lookup failed or returned nothing, so no start is attempted.
                    return Observable.<Integer>just(-1);
                }
            });
        } else {
            // Without a session nothing is fetched and the start fails at once.
            return Observable.<Integer>just(-1);
        }
    }
}
