/*
 * Posts the practice-submit event name on the EventBus and emits null; the context and config
 * arguments are not used.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.pract.aspect;

import com.nd.android.commons.bus.EventBus;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

public class CustomPractSubmitHandler {

    public static Observable<IEvent> trigger(ProblemContext context, ExpCoreConfig config) {
        EventBus.postEvent("edu.eval.kernel.ON_PRACT_SUBMIT");
        return Observable.just(null);
    }

}
