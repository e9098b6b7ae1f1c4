/*
 * Routes problem lifecycle events for an analysis flow: ON_CREATE runs the subclass's onCreate
 * check, ON_PREPARE_QUIZ_READY is absorbed, and all other events go to the parent director.
 */
package com.nd.sdp.kernel.eval.support.view.analyzer.normal;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * 分析引导类
 *
 */
public abstract class BaseAnalyzerDirector extends BaseDramaDirector {

    public BaseAnalyzerDirector(ExpCoreConfig coreConfig, Bundle argsBundle) {
        super(coreConfig, argsBundle);
    }

    @Override
    public Observable<IEvent> onEvent(ProblemContext problemContext, IEvent event) {
        // Default answer, an observable emitting null; it is kept for a null event, a null
        // onCreate result and ON_PREPARE_QUIZ_READY, so no next event follows.
        Observable<IEvent> next = Observable.just(null);
        if (event != null) {
            switch (event.getName()) {
                case "problem.core.ON_CREATE":
                    Observable<Boolean> observable =  onCreate(problemContext, mExpCoreConfig);
                    if (observable != null) {
                        next = observable.map(aBoolean -> {
                            // A false result ends the flow with null; true sets the problem status
                            // to 1 before chaining the ON_START event.
                            if (!aBoolean) {
                                return null;
                            } else {
                                problemContext.setProblemStatus(1);
                                return FlowEvent.create("problem.core.ON_START");
                            }
                        });
                    }
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    break;
                default:
                    next = super.onEvent(problemContext, event);
                    break;
            }
        }
        return next;
    }

    /**
     * Subclasses report whether creation succeeded; returning null is handled like failure and no
     * ON_START is sent.
     */
    protected abstract Observable<Boolean> onCreate(ProblemContext problemContext, ExpCoreConfig expCoreConfig);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
