/*
 * Drives exam analysis by first resolving the user's exam session and then handing it to a stage
 * handler: onCreate goes to AnalyzerCreateHandler, onStart to AnalyzerStartHandler and
 * onPrepareQuiz to AnalyzerPrepareHandler. The session lookup is shared by all three stages, and
 * its first non-null result is cached on the instance, so later stages reuse it without another
 * fetch.
 */
package com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam;

import android.os.Bundle;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.support.data.score.ExamScoreManager;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.BaseAnalyzerDirector;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.aspect.AnalyzerCreateHandler;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.aspect.AnalyzerPrepareHandler;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.aspect.AnalyzerStartHandler;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;

public class NormalExamAnalyzerDirector extends BaseAnalyzerDirector {
    /**
     * Cached session, set only when a fetch returns non-null, so a failed or empty fetch is tried
     * again at the next stage.
     */
    private ExamUserSessionVo mAdaptSession;
    public NormalExamAnalyzerDirector(ExpCoreConfig coreConfig, Bundle argsBundle) {
        super(coreConfig, argsBundle);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        Logger.d("BaseDramaDirector", "==============================< Exam_onStart >==============================");

        return adaptSession(expCoreConfig)
                .flatMap(future -> AnalyzerStartHandler.trigger(problemContext, expCoreConfig, future.getResult()));
    }

    @Override
    protected Observable<Boolean> onCreate(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        Logger.d("BaseDramaDirector", "==============================< Exam_onCreate >==============================");

        return adaptSession(expCoreConfig)
                .flatMap(future -> AnalyzerCreateHandler.trigger(problemContext, expCoreConfig, future.getResult()));
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext problemContext, ExpCoreConfig expCoreConfig, int position) {
        Logger.d("BaseDramaDirector", "==============================< Exam_onPrepare >==============================");
        return adaptSession(expCoreConfig)
                .flatMap(future -> AnalyzerPrepareHandler.trigger(problemContext, expCoreConfig, future.getResult()));
    }

    /**
     * 会话作用域适配完整Session
     */
    private Observable<RunFuture<ExamUserSessionVo>> adaptSession(ExpCoreConfig config) {
        // A fetch is tried only while nothing is cached, neither sessionId nor examId is empty per
        // isAnyEmpty, and userId is positive; otherwise the cached value, possibly null, is
        // wrapped directly.
        if (mAdaptSession == null) {
            long userId = config.getUserId();
            String examId = config.getExamId();
            String sessionId = config.getSessionId();
            if (!StringUtils.isAnyEmpty(sessionId, examId)  && userId > 0) {
                return Observable.create(subscriber -> {
                    ExamUserSessionVo vo;
                    try {
                        // Blocks the subscribing thread until the score service emits its first
                        // result; any exception is caught and turned into a null session.
                        vo = ExamScoreManager.takeExamScore(userId, examId, sessionId).blockingFirst().getResult();
                        if(vo != null) {
                            mAdaptSession = vo;
                        }
                    } catch (Throwable throwable) {
                        vo = null;
                    }
                    // Emits one RunFuture and then completes, holding null on failure, so the
                    // handlers' null checks decide the outcome instead of an error signal.
                    subscriber.onNext(RunFuture.with(vo));
                    subscriber.onCompleted();
                });
            }
        }
        return Observable.just(RunFuture.with(mAdaptSession));
    }
}
