// Stand-in for the IM common library's executors (com.nd.sdp.im.common.executor): the schedulers that the IM SDK
// runs its background, disk and network work on.
package com.nd.sdp.im.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class ImComExecutor {
    private static final ImComExecutor INSTANCE = new ImComExecutor();
    private final ExecutorService back = Executors.newSingleThreadExecutor();
    private final Scheduler backScheduler = Schedulers.from(back);

    private ImComExecutor() {
    }

    public static ImComExecutor getInstance() {
        return INSTANCE;
    }

    public Scheduler getBackScheduler() {
        return backScheduler;
    }

    public Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public Scheduler getNetScheduler() {
        return Schedulers.io();
    }
}
