// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.helper): the app's shared thread pools.
package com.nd.smartcan.commons.util.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorsHelper {
    private static final ExecutorsHelper INSTANCE = new ExecutorsHelper();
    private final ExecutorService commonExecutor = Executors.newCachedThreadPool();
    private final ExecutorService networkExecutor = Executors.newCachedThreadPool();

    private ExecutorsHelper() {
    }

    public static ExecutorsHelper instance() {
        return INSTANCE;
    }

    /** The pool for background work of any kind. */
    public ExecutorService getCommonExecutor() {
        return commonExecutor;
    }

    /** The pool for network requests. */
    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }
}
