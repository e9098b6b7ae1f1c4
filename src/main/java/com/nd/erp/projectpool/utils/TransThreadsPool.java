package com.nd.erp.projectpool.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads that the project pool's transfers and requests run on.
 */
public class TransThreadsPool {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
