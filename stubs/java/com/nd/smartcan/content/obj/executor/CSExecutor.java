// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the thread on which the SDK keeps its records.
package com.nd.smartcan.content.obj.executor;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class CSExecutor {
    private static final Scheduler BACKEND = Schedulers.from(Executors.newSingleThreadExecutor());

    private CSExecutor() {
    }

    public static Scheduler getBackendScheduler() {
        return BACKEND;
    }
}
