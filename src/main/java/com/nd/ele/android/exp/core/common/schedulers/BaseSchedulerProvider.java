package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;

/**
 * Where a presenter's work runs (missing from the first commit; written from its callers): requests on the I/O
 * threads, their results on the UI thread.
 */
public interface BaseSchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
