/*
 * Each invoke builds a new scheduler on its own one-thread, non-daemon executor with an unbounded
 * queue. Tasks scheduled on it therefore run one at a time, in submission order.
 */
package com.nd.rtc.client

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.internal.threadFactory

internal object PublishSchedulerFactory : Function0<Scheduler> {
  override fun invoke(): Scheduler {
    return Schedulers.from(ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
            threadFactory("ND-RTC-Publish", false)))
  }
}
