package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import rx.Observable;

/**
 * A cache whose operations run as observables, with blocking views of it.
 */
public interface IObsCache<K, V> {
    Observable<V> put(K key, V value);

    Observable<V> get(K key);

    Observable<V> get(K key, V value);

    Observable<V> remove(K key);

    Observable clear();

    /** A blocking view that runs every operation through the observables. */
    ICache<K, V> syncAlways();

    /** A blocking view that works on the layers directly where it can. */
    ICache<K, V> sync();
}
