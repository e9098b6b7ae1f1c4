package com.velsavan.android.monet.core;

import com.velsavan.android.monet.core.load.LoadResultCollector;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the end of every load to the registered collectors.
 */
public class CollectorManager {

    private final CopyOnWriteArrayList<LoadResultCollector> collectors = new CopyOnWriteArrayList<>();

    public void registerCollector(LoadResultCollector collector) {
        collectors.addIfAbsent(collector);
    }

    public void removeCollector(LoadResultCollector collector) {
        collectors.remove(collector);
    }

    public void onSuccess(LoadRequest request, LoadResult result) {
        for (LoadResultCollector collector : collectors) {
            collector.onSuccess(request, result);
        }
    }

    public void onError(LoadRequest request, LoadException exception) {
        for (LoadResultCollector collector : collectors) {
            collector.onError(request, exception);
        }
    }
}
