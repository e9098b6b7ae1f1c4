package com.nd.sdp.uc.nduc.util;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a delayed action of CommonUtils.callDelay when the delay is over.
 */
public class CallDelayCallable implements Callable<Unit> {

    private final Function0<Unit> mAction;

    public CallDelayCallable(Function0<Unit> action) {
        mAction = action;
    }

    @Override
    public Unit call() {
        return mAction.invoke();
    }
}
