package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;

/**
 * Where a presenter's work runs: requests on the I/O
 * threads, their results on the UI thread.
 */
public interface BaseSchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
