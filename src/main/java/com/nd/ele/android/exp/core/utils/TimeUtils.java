package com.nd.ele.android.exp.core.utils;

import com.nd.uc.account.NdUc;

import rx.Observable;

/**
 * The server's time, which the answer's remaining time is counted against.
 */
public class TimeUtils {

    /** The account SDK's server time in milliseconds. */
    public static Observable<Long> getServiceTime() {
        return Observable.fromCallable(() -> NdUc.getIAuthenticationManager().getServiceTime());
    }
}
