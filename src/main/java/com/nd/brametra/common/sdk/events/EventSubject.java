/*
 * Keeps one process-wide map from event key to a single observer, and calls that observer when
 * notifyObservers is given the same key. Access goes through the lazily created singleton. The map
 * is a ConcurrentHashMap, so registration and notification can come from different threads.
 */
package com.nd.brametra.common.sdk.events;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventSubject implements EventObservable {

    private static volatile EventSubject mInstance;
    private ConcurrentHashMap<String, EventObserver> mObserversMap = new ConcurrentHashMap<>();//订阅事件集合

    private EventSubject() {
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock mean
     * only one instance is built even when two threads race here.
     */
    public static EventSubject getInstance() {
        if (mInstance == null) {
            synchronized (EventSubject.class) {
                if (mInstance == null) {
                    mInstance = new EventSubject();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册订阅，订阅key为事件key
     * 相同key只订阅一次，
     */
    @Override
    public void registerObserver(String key, EventObserver observer) {
        if (TextUtils.isEmpty(key)) return;
        if (mObserversMap == null) {
            mObserversMap = new ConcurrentHashMap<>();
        }
        // A second registration under an existing key is ignored, so the first observer stays
        // until unregisterObserver removes that key.
        if (!mObserversMap.containsKey(key)) {
            mObserversMap.put(key, observer);
        }
    }

    /**
     * 解除订阅
     */
    @Override
    public void unregisterObserver(String key) {
        if (TextUtils.isEmpty(key)) return;
        mObserversMap.remove(key);
    }

    /**
     * 通知订阅者，${key}事件发生变化
     */
    @Override
    public void notifyObservers(String key, Object object) {
        for (Map.Entry<String, EventObserver> entry : mObserversMap.entrySet()) {
            // A null or empty key matches no entry, so no observer runs.
            if (!TextUtils.isEmpty(key) && key.equals(entry.getKey())) {
                entry.getValue().onEvent(key, object);
            }
        }
    }

    @Override
    public void clear() {

    }
}
