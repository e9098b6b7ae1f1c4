/*
 * Provides two shared fixed pools of five threads each, one for database work and one for network
 * work. Tasks beyond five per pool wait in that pool's queue.
 */
package com.nd.erp.todo.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonThreadsPool {
    private static final int TOTAL_CPU = Runtime.getRuntime().availableProcessors();
    private static final ExecutorService mDbExecutor = Executors.newFixedThreadPool(5);
    private static final ExecutorService mNetExecutor = Executors.newFixedThreadPool(5);

    public static ExecutorService getDbExecutor() {
        return mDbExecutor;
    }

    public static ExecutorService getNetExecutor() {
        return mNetExecutor;
    }
}
