// Stand-in for the maker's hermes frame thread pool (com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor):
// up to the given number of background threads, named with the given prefix.
package com.nd.hy.android.hermes.frame.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundThreadExecutor extends ThreadPoolExecutor {
    public BackgroundThreadExecutor(int maxPoolSize, final String threadNamePrefix) {
        super(maxPoolSize, maxPoolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new java.util.concurrent.ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, threadNamePrefix + mCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        allowCoreThreadTimeOut(true);
    }
}
