package com.nd.hy.android.elearning.mystudy.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The schedulers that the my-study stores run their requests on. */
public class SchedulerFactory {
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
