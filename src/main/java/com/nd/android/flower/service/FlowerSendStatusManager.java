/*
 * Keeps one process-wide list of send-result listeners and passes each result to all of them.
 * Callers register with addListener, noticeResult calls every registered listener with the same
 * arguments, and removeListener or destroy take listeners off again. All list changes and the
 * dispatch loop lock on the list itself, so registration and dispatch never interleave.
 */
package com.nd.android.flower.service;

import com.nd.android.flower.listener.OnFlowerSendStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowerSendStatusManager {
    private static FlowerSendStatusManager sInstance;
    /**
     * Listeners are compared by equals, so each one is held at most once, and they are kept in
     * registration order.
     */
    private final List<OnFlowerSendStatusListener> listeners = Collections.synchronizedList(new ArrayList<OnFlowerSendStatusListener>());

    public static FlowerSendStatusManager getInstance() {
        if (null == sInstance) {
            synchronized (FlowerSendStatusManager.class) {
                if (null == sInstance) {
                    sInstance = new FlowerSendStatusManager();
                }
            }
        }
        return sInstance;
    }

    private FlowerSendStatusManager() {
    }

    public void addListener(OnFlowerSendStatusListener listener) {
        if (null == listener) {
            return;
        }

        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    public void removeListener(OnFlowerSendStatusListener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void noticeResult(int result, long uid, String json) {
        synchronized (listeners) {
            if (null == listeners || listeners.isEmpty()) {
                return;
            }
            // Listeners run on the caller's thread while the list lock is held, so a slow listener
            // delays concurrent add and remove calls.
            for (OnFlowerSendStatusListener listener : listeners) {
                listener.onResult(result, uid, json);
            }
        }
    }

    public void destroy() {
        synchronized (listeners) {
            if (null == listeners) {
                return;
            }
            listeners.clear();
        }
    }
}
