package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import rx.Observable;

/**
 * One cache's operations as observables, each run when it is subscribed.
 */
class SingleCache<K, V> implements IObsCache<K, V> {
    private final ICache<K, V> mCache;

    SingleCache(ICache<K, V> cache) {
        mCache = cache;
    }

    @Override
    public Observable<V> put(K key, V value) {
        return Observable.fromCallable(() -> mCache.put(key, value));
    }

    @Override
    public Observable<V> get(K key) {
        return Observable.fromCallable(() -> mCache.get(key));
    }

    @Override
    public Observable<V> get(K key, V value) {
        return Observable.fromCallable(() -> mCache.get(key, value));
    }

    @Override
    public Observable<V> remove(K key) {
        return Observable.fromCallable(() -> mCache.remove(key));
    }

    @Override
    public Observable clear() {
        return Observable.fromCallable(() -> {
            mCache.clear();
            return mCache;
        });
    }

    @Override
    public ICache<K, V> syncAlways() {
        return mCache;
    }

    @Override
    public ICache<K, V> sync() {
        return mCache;
    }
}
