/*
 * Decides whether exam analysis can be created: with a session present, it loads the exam for the
 * configured exam id, builds an ExamSessionPo from the session and the exam's answer time, and
 * defers to AnswerCreateHandler. A missing session or exam gives false.
 */
package com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.aspect;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerCreateHandler;

import rx.Observable;

public class AnalyzerCreateHandler {

    private static final String TAG = AnalyzerCreateHandler.class.getSimpleName();

    public static Observable<Boolean> trigger(ProblemContext problemContext,
                                              ExpCoreConfig coreConfig, final ExamUserSessionVo session) {
        if (session != null) {
            return Observable.just(coreConfig.getExamId()).flatMap(examId -> {
                ExamVo examVO = null;
                try {
                    // Blocking lookup; an exception is swallowed, so examVO stays null and the
                    // result becomes false rather than an error.
                    examVO = EvalKernel.findExam(examId).blockingFirst().getResult();
                } catch (Throwable throwable) {
                }

                if (examVO != null) {
                    ExamSessionPo sessionPO = ExamSessionPo.build(session, examVO.getAnswerTime());
                    return AnswerCreateHandler.trigger(problemContext, sessionPO, coreConfig);
                } else {
                    return Observable.just(false);
                }
            });
        } else {
            return Observable.just(false);
        }
    }
}
