package com.nd.sdp.uc.nduc.util;

import com.nd.smartcan.commons.util.logger.Logger;

import kotlin.Unit;
import rx.Observer;

/**
 * Ends a delayed action of CommonUtils.callDelay: nothing is waiting for it, so only a failure is
 * logged.
 */
public class CallDelayObserver implements Observer<Unit> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.w("CommonUtils", "delayed action failed: " + e.getMessage());
    }

    @Override
    public void onNext(Unit unit) {
    }
}
