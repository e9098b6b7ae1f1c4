package com.nd.hy.android.eoms.service.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

/**
 * The scheduler that IO work runs on.
 */
public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }

    private SchedulerFactory() {
    }
}
