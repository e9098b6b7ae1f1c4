package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.Serializable;

import rx.Observable;
import rx.Subscription;

/**
 * The director of a player screen: a business (online exam, periodic exam, practice) gives its own,
 * whose class the player's configuration names. The player hands it each event of the paper's flow
 * ({@link #onEvent}), from its creation; the event that it answers with is the next one, and an event that it posts itself
 * (a timer tick) runs the same way on the paper that it last handled. Starting the paper gives the position
 * of the quiz to prepare first; a prepared quiz is ready to be shown.
 */
public abstract class BaseDramaDirector implements Serializable {

    private static final String ON_CREATE = "problem.core.ON_CREATE";
    private static final String ON_START = "problem.core.ON_START";
    private static final String ON_PREPARE_QUIZ = "problem.core.ON_PREPARE_QUIZ";
    private static final String ON_PREPARE_QUIZ_READY = "problem.core.ON_PREPARE_QUIZ_READY";
    private static final String KEY_POSITION = "problem.core.POSITION";

    protected final ExpCoreConfig mExpCoreConfig;
    private transient ProblemContext mProblemContext;
    private transient Subscription mPosted;

    public BaseDramaDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        mExpCoreConfig = config;
    }

    /** Answers an event with the next one; an event that a business does not handle ends the flow (null). */
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {
        mProblemContext = context;
        if (event != null && ON_CREATE.equals(event.getName())) {
            return Observable.just(FlowEvent.create(ON_START));
        }
        if (event != null && ON_START.equals(event.getName())) {
            return onStart(context, mExpCoreConfig).map(position -> {
                if (position == null || position < 0) {
                    return null;
                }
                Bundle data = new Bundle();
                data.putInt(KEY_POSITION, position);
                return FlowEvent.create(ON_PREPARE_QUIZ, data);
            });
        }
        if (event != null && ON_PREPARE_QUIZ.equals(event.getName()) && event.getData() != null) {
            final int position = event.getData().getInt(KEY_POSITION);
            return onPrepareQuiz(context, mExpCoreConfig, position).map(ready -> {
                if (ready == null || !ready) {
                    return null;
                }
                Bundle data = new Bundle();
                data.putInt(KEY_POSITION, position);
                return FlowEvent.create(ON_PREPARE_QUIZ_READY, data);
            });
        }
        return Observable.just(null);
    }

    /** The position of the quiz that the paper starts at; a negative one ends the flow. */
    protected Observable<Integer> onStart(ProblemContext context, ExpCoreConfig config) {
        return Observable.just(0);
    }

    /** Whether the quiz at a position is ready to be shown. */
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig config, int position) {
        return Observable.just(true);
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
