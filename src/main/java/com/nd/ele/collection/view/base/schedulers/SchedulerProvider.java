package com.nd.ele.collection.view.base.schedulers;

import com.nd.ele.collection.view.base.SchedulerFactory;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/** The schedulers of the collection pages: IO work and the UI thread. */
public class SchedulerProvider implements BaseSchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler io() {
        return SchedulerFactory.getIoScheduler();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
