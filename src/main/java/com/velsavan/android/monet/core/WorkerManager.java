package com.velsavan.android.monet.core;

import com.velsavan.android.monet.core.target.LoadTargetAdapterManager;

/**
 * Holds the worker that Monet loads with, its target adapters and the collectors of load results.
 */
public final class WorkerManager {

    private static final WorkerManager INSTANCE = new WorkerManager();
    private final CollectorManager collectorManager = new CollectorManager();
    private volatile LoadWorker loadWorker;
    private volatile LoadTargetAdapterManager targetAdapterManager;

    private WorkerManager() {
    }

    public static WorkerManager getInstance() {
        return INSTANCE;
    }

    public LoadWorker getLoadWorker() {
        return loadWorker;
    }

    public void setLoadWorker(LoadWorker loadWorker) {
        this.loadWorker = loadWorker;
    }

    public LoadTargetAdapterManager getLoadTargetAdapterManager() {
        return targetAdapterManager;
    }

    public void setTargetAdapterManager(LoadTargetAdapterManager manager) {
        this.targetAdapterManager = manager;
    }

    public CollectorManager getCollectorManager() {
        return collectorManager;
    }
}
