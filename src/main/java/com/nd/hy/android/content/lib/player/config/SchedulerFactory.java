/*
 * Returns an Rx Scheduler for I/O work by handing each call to SchedulerCompat.io().
 */
package com.nd.hy.android.content.lib.player.config;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {
    public static Scheduler getIoScheduler(){
        return SchedulerCompat.io();
    }
}
