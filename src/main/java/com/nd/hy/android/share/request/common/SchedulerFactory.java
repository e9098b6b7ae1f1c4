/*
 * Static access point for the RxJava IO scheduler taken from SchedulerCompat.io(); the class
 * cannot be instantiated.
 */
package com.nd.hy.android.share.request.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {

        return SchedulerCompat.io();
    }

    private SchedulerFactory() {}
}
