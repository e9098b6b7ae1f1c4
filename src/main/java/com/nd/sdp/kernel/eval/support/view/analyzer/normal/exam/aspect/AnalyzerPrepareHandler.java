/*
 * Reports quiz preparation as ready exactly when a session was resolved; the context and the
 * config are not consulted.
 */
package com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.aspect;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;

import rx.Observable;

public class AnalyzerPrepareHandler {

    private static final String TAG = AnalyzerPrepareHandler.class.getSimpleName();

    /**
     * No lookup or blocking happens here, so the answer is immediate.
     */
    public static Observable<Boolean> trigger(ProblemContext problemContext,
                                              ExpCoreConfig coreConfig, final ExamUserSessionVo session) {
        return Observable.just(session != null);
    }
}
