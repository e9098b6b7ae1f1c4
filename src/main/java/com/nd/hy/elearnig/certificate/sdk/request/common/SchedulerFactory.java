/*
 * Exposes SchedulerCompat's IO scheduler through one static access point.
 */
package com.nd.hy.elearnig.certificate.sdk.request.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }



}
