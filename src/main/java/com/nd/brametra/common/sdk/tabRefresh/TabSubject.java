package com.nd.brametra.common.sdk.tabRefresh;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tab pages of a work bench by their address; notifying an address asks its page to refresh.
 */
public class TabSubject {

    private final Map<String, TabObserver> mObservers = new ConcurrentHashMap<>();

    public void registerObserver(String key, TabObserver observer) {
        if (key != null && observer != null) {
            mObservers.put(key, observer);
        }
    }

    public void notifyObservers(String key) {
        TabObserver observer = key == null ? null : mObservers.get(key);
        if (observer != null) {
            observer.onSelectedChange();
        }
    }

    public void clear() {
        mObservers.clear();
    }
}
