package com.nd.sdp.live.host.core.alarm.dao;

import rx.functions.Func2;

/**
 * An observable's retry rule: a failed request is tried again, at most the given number of times.
 */
public class Retry implements Func2<Integer, Throwable, Boolean> {
    private final int maxRetries;

    public Retry(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Boolean call(Integer attempt, Throwable throwable) {
        return attempt <= maxRetries;
    }
}
