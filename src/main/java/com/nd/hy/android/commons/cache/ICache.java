package com.nd.hy.android.commons.cache;

/**
 * A cache of values by key; {@link com.nd.hy.android.commons.cache.rx.RxCache} layers several of them.
 */
public interface ICache<K, V> {
    /** Keeps the value under the key and returns it. */
    V put(K key, V value);

    /** The value under the key, or null. */
    V get(K key);

    /** The value under the key, or the given value when there is none. */
    V get(K key, V value);

    /** Drops the value under the key and returns it. */
    V remove(K key);

    void clear();

    /** Whether the value under the key was kept longer than the time ago. */
    boolean isOutOfDate(K key, long time);
}
