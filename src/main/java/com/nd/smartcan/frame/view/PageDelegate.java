package com.nd.smartcan.frame.view;

import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a page's data commands off the main thread; the commands call their listeners back.
 */
public class PageDelegate {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Object mOwner;

    public PageDelegate(Object owner) {
        mOwner = owner;
    }

    public <L> void postCommand(final RetrieveDataCommand<L> command, final L listener, final Map<String, Object> data,
                                final boolean isForceLoadFromNet) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                command.retrieveData(listener, data, isForceLoadFromNet);
            }
        });
    }
}
