/*
 * Supplies the RxJava scheduler for I/O work, taken from SchedulerCompat.io().
 */
package com.nd.ele.android.note.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }


}
