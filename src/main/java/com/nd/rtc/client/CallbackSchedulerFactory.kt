/*
 * Builds an RxJava scheduler backed by a one-thread executor with an unbounded queue, so work runs
 * one task at a time in submission order on a non-daemon ND-RTC-Callback thread; each invocation
 * creates a new executor.
 */
package com.nd.rtc.client

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import okhttp3.internal.threadFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object CallbackSchedulerFactory : () -> Scheduler {

    override fun invoke(): Scheduler {
        val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), threadFactory("ND-RTC-Callback", false))
        val scheduler = Schedulers.from(executor)
        return scheduler
    }
}
