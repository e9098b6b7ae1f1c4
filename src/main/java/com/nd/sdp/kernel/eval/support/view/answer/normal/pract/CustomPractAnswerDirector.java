/*
 * Plugs a custom practice flow into BaseAnswerDirector by overriding its lifecycle hooks, each of
 * which returns an RxJava Observable. The start, create and submit hooks log a marker and pass the
 * ProblemContext and ExpCoreConfig unchanged to a static handler in the aspect package. The
 * prepare and timer hooks need no handler: each emits a fixed value, so a quiz change and a timer
 * tick trigger no work here.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.pract;

import android.os.Bundle;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.support.view.answer.BaseAnswerDirector;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.aspect.CustomPractCreateHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.aspect.CustomPractStartHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.aspect.CustomPractSubmitHandler;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;

public class CustomPractAnswerDirector extends BaseAnswerDirector {

    /**
     * Uses the simple class name as the log tag, so a subclass used through the config still logs
     * under this name.
     */
    private static final String TAG = CustomPractAnswerDirector.class.getSimpleName();

    public CustomPractAnswerDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context, ExpCoreConfig config) {
        Logger.d(TAG, "==============================< Custom_Pract_onStart >==============================");
        // Emits the start position chosen by CustomPractStartHandler, or -1 when there is no paper
        // or the loaded questions do not line up.
        return CustomPractStartHandler.trigger(context, config);
    }

    @Override
    protected Observable<Boolean> onCreate(ProblemContext context, ExpCoreConfig config) {
        Logger.d(TAG, "==============================< Custom_Pract_onCreate >==============================");
        // Emits true in every case; CustomPractCreateHandler builds the answer card and start time
        // only when the config holds a paper.
        return CustomPractCreateHandler.trigger(context, config);
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig config, int prevPosition) {
        Logger.d(TAG, "==============================< Custom_Pract_onPrepare >==============================");
        // prevPosition is ignored, so switching quizzes needs no preparation and always emits
        // true.
        return Observable.just(true);
    }

    @Override
    protected Observable<IEvent> onSubmitResult(ProblemContext context, ExpCoreConfig config) {
        Logger.d(TAG, "==============================< Custom_Pract_onSubmit >==============================");
        // The handler posts the practice-submit bus event and emits null rather than a real
        // IEvent.
        return CustomPractSubmitHandler.trigger(context, config);
    }

    @Override
    protected Observable<IEvent> onProcessTimer(ProblemContext context, ExpCoreConfig config, int passedTime) {
        // Emits null on every tick whatever passedTime is, so the timer creates no events for this
        // flow.
        return Observable.just(null);
    }

}
