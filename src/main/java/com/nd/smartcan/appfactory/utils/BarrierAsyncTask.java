package com.nd.smartcan.appfactory.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An executor behind a barrier: the task that it is made with starts at once on a thread of its own, and every task
 * handed to execute runs (one after the other, on a background thread) only once that first task is done.
 */
public class BarrierAsyncTask implements Executor {
    private final CountDownLatch mBarrier = new CountDownLatch(1);
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BarrierAsyncTask-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public BarrierAsyncTask(final Runnable barrierTask) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    barrierTask.run();
                } finally {
                    mBarrier.countDown();
                }
            }
        }, "BarrierAsyncTask").start();
    }

    @Override
    public void execute(final Runnable command) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mBarrier.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                command.run();
            }
        });
    }
}
