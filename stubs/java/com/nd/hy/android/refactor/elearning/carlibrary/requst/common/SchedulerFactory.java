// Stand-in for the learning-card library's schedulers (com.nd.hy.android.refactor.elearning.carlibrary), which no
// registry serves: its background work runs on RxJava's io scheduler.
package com.nd.hy.android.refactor.elearning.carlibrary.requst.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
