package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * The standard response director (missing from the first commit; written from its subclasses): starting the paper
 * puts the paper that the configuration carries in the player and starts at its first quiz.
 */
public class DramaResponseStandardDirector extends BaseDramaDirector {

    public DramaResponseStandardDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context, ExpCoreConfig config) {
        ExpPaperManager.initQuizIdAndAnswerCardInfo(context, config.getPaper(), config.isShowSubQuestion());
        return Observable.just(0);
    }
}
