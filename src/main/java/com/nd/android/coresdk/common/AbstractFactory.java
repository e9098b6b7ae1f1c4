package com.nd.android.coresdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A registry of values by key.
 */
public abstract class AbstractFactory<K, V> {

    protected final Map<K, V> mMap = new ConcurrentHashMap<>();

    public void register(K key, V value) {
        if (key != null && value != null) {
            mMap.put(key, value);
        }
    }

    public V get(K key) {
        return key == null ? null : mMap.get(key);
    }

    public boolean contains(K key) {
        return key != null && mMap.containsKey(key);
    }

    public V remove(K key) {
        return key == null ? null : mMap.remove(key);
    }

    /**
     * Puts the value under the key; true if the key held one before.
     */
    public boolean replace(K key, V value) {
        return mMap.put(key, value) != null;
    }

    public void clear() {
        mMap.clear();
    }
}
