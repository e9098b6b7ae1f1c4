// Stand-in for the maker's executor-pool library (com.velsavan.android.executor.pool.rx): its IO scheduler is RxJava's.
package com.velsavan.android.executor.pool.rx;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerCompat {
    public static Scheduler io() {
        return Schedulers.io();
    }
}
