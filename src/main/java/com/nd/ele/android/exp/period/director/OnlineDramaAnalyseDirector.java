package com.nd.ele.android.exp.period.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * The analyse director of an online exam's session: the
 * analysis starts at the question that the answer card located.
 */
public class OnlineDramaAnalyseDirector extends BaseDramaDirector {

    public OnlineDramaAnalyseDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context, ExpCoreConfig config) {
        return Observable.just(ExpPaperManager.findLocationPosition(config.getLocationQuestionId()));
    }
}
