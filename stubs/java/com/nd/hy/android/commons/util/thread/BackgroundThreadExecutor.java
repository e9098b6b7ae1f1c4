// Stand-in for the maker's commons thread pool (com.nd.hy.android.commons.util.thread): a fixed pool of named
// background threads.
package com.nd.hy.android.commons.util.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundThreadExecutor implements Executor {
    private final ExecutorService pool;

    public BackgroundThreadExecutor(int threads, final String name) {
        pool = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
