/*
 * Abstraction over two Rx schedulers, one for I/O work and one for UI delivery.
 */
package com.nd.ele.collection.view.base.schedulers;

import rx.Scheduler;

public interface BaseSchedulerProvider {
    Scheduler io();
    Scheduler ui();
}
