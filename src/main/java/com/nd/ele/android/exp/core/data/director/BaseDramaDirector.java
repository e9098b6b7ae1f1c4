package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;

/**
 * The director of a player screen: a business (online exam, periodic exam, practice) gives its own,
 * whose class the player's configuration names. The player hands it each event of the paper's flow
 * ({@link #onEvent}); the event that it answers with is the next one, and an event that it posts itself
 * (a timer tick) runs the same way on the paper that it last handled.
 */
public abstract class BaseDramaDirector {

    protected final ExpCoreConfig mExpCoreConfig;
    private ProblemContext mProblemContext;
    private Subscription mPosted;

    public BaseDramaDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        mExpCoreConfig = config;
    }

    /** Answers an event with the next one; an event that a business does not handle ends the flow (null). */
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        mProblemContext = context;
        return Observable.just(null);
    }

    protected void postEvent(IEvent event) {
        final ProblemContext context = mProblemContext;
        if (event == null || context == null) {
            return;
        }
        mPosted = onEvent(context, event).subscribe(next -> {
            if (next != null) {
                postEvent(next);
            }
        }, Throwable::printStackTrace);
    }

    public void onDestroy() {
        if (mPosted != null) {
            mPosted.unsubscribe();
        }
        mProblemContext = null;
    }
}
