/*
 * A thread pool whose core size comes from the caller and whose maximum is twice the processor
 * count. Tasks wait in an unbounded queue, every thread is created as a `BackgroundThread`
 * carrying the given name, and rejections go to the caller's handler.
 */
package com.nd.hy.ele.channel.request.common;

import com.nd.hy.android.hermes.frame.thread.BackgroundThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程 池。
 *
 */
public class BackgroundThreadExecutor extends ThreadPoolExecutor {

    public BackgroundThreadExecutor(int maxPoolSize,String threadThreadNamePrefix,RejectedExecutionHandler handler) {
        // `maxPoolSize` is used as the core size, so it must not exceed twice the processor count.
        // For example, 3 on a single-core device gives core 3 and max 2, and the constructor
        // throws `IllegalArgumentException`. Because the queue is unbounded, surplus tasks wait
        // rather than adding threads beyond the core.
        super(maxPoolSize, Runtime.getRuntime().availableProcessors() * 2,
                0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new BackgroundThreadFactory(threadThreadNamePrefix),handler);
    }

    private static class BackgroundThreadFactory implements ThreadFactory {

        private final String mName;

        public BackgroundThreadFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Every thread this factory makes receives the same name string given to the executor.
            return new BackgroundThread(r, mName);
        }
    }
}
