package com.nd.ele.android.note.util;

import com.nd.ele.android.note.common.SchedulerFactory;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The schedulers of the note pages: IO work and the UI thread.
 */
public class SchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public Scheduler io() {
        return SchedulerFactory.getIoScheduler();
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
