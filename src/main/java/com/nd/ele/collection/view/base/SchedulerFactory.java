/*
 * Gives view code one place to obtain the I/O scheduler, delegating to SchedulerCompat.io().
 */
package com.nd.ele.collection.view.base;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {
    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }
}
