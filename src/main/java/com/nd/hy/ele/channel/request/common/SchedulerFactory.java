/*
 * A process-wide singleton that lazily builds one RxJava `Scheduler` on a
 * `BackgroundThreadExecutor` with three core threads; later calls return that same scheduler. An
 * optional `RejectedExecutionHandler` kept in a field is notified before the default abort on a
 * rejected task, and `clearRejectedExecutionHandler` drops it.
 */
package com.nd.hy.ele.channel.request.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerFactory {
    /**
     * `volatile` lets the double-checked lock in `getInstance` publish a fully constructed
     * instance to other threads.
     */
    private volatile static SchedulerFactory instance = null;

    private SchedulerFactory() {
    }

    public static SchedulerFactory getInstance() {
        if (instance == null) {
            synchronized (SchedulerFactory.class) {
                if (instance == null) {
                    instance = new SchedulerFactory();
                }
            }
        }
        return instance;
    }

    private Scheduler ioScheduler;
    private ExecutorService executors;
    private RejectedExecutionHandler handler;

    private final int MAX_CORE_POOL_SIZE = 3;//核心池数量


    public Scheduler getIoScheduler() {
        return getIoScheduler(null);
    }

    public synchronized Scheduler getIoScheduler(RejectedExecutionHandler handler) {
        // A null argument keeps the previously stored handler. A non-null one replaces it even
        // after the scheduler exists, because the rejection policy reads the field at rejection
        // time.
        if (handler != null) {
            this.handler = handler;
        }
        if (ioScheduler == null) {
            // The executor and scheduler are created once and never replaced, so the thread name
            // and pool size are fixed by the first call.
            if (executors == null) {
                executors = new BackgroundThreadExecutor(MAX_CORE_POOL_SIZE, "SchedulerFactory IO - ", new ThreadPoolExecutor.AbortPolicy() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        if (SchedulerFactory.this.handler != null) {
                            SchedulerFactory.this.handler.rejectedExecution(r, e);
                        }
                        // After the optional notification, `AbortPolicy` still throws
                        // `RejectedExecutionException`; the stored handler cannot stop the
                        // rejection.
                        super.rejectedExecution(r, e);
                    }
                });
            }
            ioScheduler = Schedulers.from(executors);
        }
        return ioScheduler;
    }

    /**
     * 在 getIoScheduler 外部手动调用，消除 handler 的引用。
     */
    public void clearRejectedExecutionHandler() {
        // After this, a rejected task only throws and the former handler is no longer referenced
        // from here.
        handler = null;
    }
}
