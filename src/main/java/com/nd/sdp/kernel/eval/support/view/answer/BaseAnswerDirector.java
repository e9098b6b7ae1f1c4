/*
 * Turns answer-flow events into follow-up event streams for exam directors. Subclasses supply
 * creation, submission and timer behaviour. A create that succeeds marks the problem status as 1
 * and emits a start event. Once the quiz-ready event arrives, and only if the answer dispatcher is
 * enabled, a CountDownTimer posts a timer event about every ten seconds. Handling that event hands
 * the elapsed milliseconds to onProcessTimer. onDestroy cancels the timer.
 */
package com.nd.sdp.kernel.eval.support.view.answer;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

public abstract class BaseAnswerDirector extends BaseDramaDirector {
    /**
     * Spacing of timer posts, and the amount each post's timestamp is backdated.
     */
    private static final int INTERVAL_TICK_TIME = 10000;//ms

    /**
     * Null until the quiz-ready event starts the timer.
     */
    private CountDownTimer mCountDownTimer;

    public BaseAnswerDirector(ExpCoreConfig config, Bundle outStates) {
        super(config, outStates);
    }

    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // Default result is a stream with a single null item, used for a null event and for events
        // that produce nothing to follow.
        Observable<IEvent> eventObservable = Observable.just(null);
        if (event != null) {
            switch (event.getName()) {
                case "problem.core.ON_CREATE": {
                    // If onCreate returns null, the default single-null stream is kept and no
                    // start event follows.
                    Observable<Boolean> createObservable = onCreate(context, mExpCoreConfig);
                    if (createObservable != null) {
                        eventObservable = createObservable.map(b -> {
                            // A false result emits null, so the flow stops without setting the
                            // status or starting.
                            if (!b) {
                                return null;
                            } else {
                                context.setProblemStatus(1);
                                return FlowEvent.create("problem.core.ON_START");
                            }
                        });
                    }
                    break;
                }
                case "problem.core.ON_PREPARE_QUIZ_READY": {
                    if (mExpCoreConfig.isOpenAnswerDispatcher()) {
                        startTimer(context);
                    }
                    break;
                }
                case "edu.eval.kernel.ON_PROCESS_EXAM_TIMER": {
                    Bundle bundle = event.getData();
                    if (bundle == null) {
                        break;
                    } else {
                        // The stamp was stored backdated by one interval, so the difference below
                        // comes out close to one interval plus the posting delay. For example,
                        // posted at T and handled at T+50 gives 10050 ms.
                        long itemTickNow = bundle.getLong("edu.eval.kernel.TICK_NOW");
                        // A missing or non-positive stamp is ignored, leaving the single-null
                        // result.
                        if (itemTickNow <= 0) {
                            break;
                        } else {
                            long tickNow = System.currentTimeMillis() - itemTickNow;
                            // The narrowing to int is fine for ten-second deltas.
                            eventObservable = onProcessTimer(context, mExpCoreConfig, (int) tickNow);
                            break;
                        }
                    }
                }
                case "edu.eval.kernel.ON_EXAM_SUBMIT": {
                    eventObservable = onSubmitResult(context, mExpCoreConfig);
                    break;
                }
                default: {
                    // Events not named here go to the base director's handling.
                    eventObservable = super.onEvent(context, event);
                    break;
                }
            }
        }
        return eventObservable;
    }

    @Override
    public void onDestroy() {
        if (mCountDownTimer != null) {
            // Cancelling before the parent teardown stops any further ticks from posting events.
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void startTimer(final ProblemContext context) {
        // The total duration is Integer.MAX_VALUE ms, about 24.8 days. This makes the timer
        // effectively endless, so onFinish never matters in practice.
        mCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, INTERVAL_TICK_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // skip the first tick, fired right after start
                if (millisUntilFinished < Integer.MAX_VALUE - INTERVAL_TICK_TIME) {
                    Bundle bundle = new Bundle();
                    // Backdated by one interval so the receiver measures the time since the
                    // previous tick.
                    bundle.putLong("edu.eval.kernel.TICK_NOW", System.currentTimeMillis() - INTERVAL_TICK_TIME);
                    postEvent(FlowEvent.create("edu.eval.kernel.ON_PROCESS_EXAM_TIMER", bundle));
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Emits true when setup succeeded; the base then moves the flow to the start event.
     */
    protected abstract Observable<Boolean> onCreate(final ProblemContext context, final ExpCoreConfig coreConfig);

    protected abstract Observable<IEvent> onSubmitResult(final ProblemContext context, final ExpCoreConfig coreConfig);

    /**
     * Receives the milliseconds measured since the previous timer post.
     */
    protected abstract Observable<IEvent> onProcessTimer(final ProblemContext context, final ExpCoreConfig coreConfig, final int timerSSNow);
}
