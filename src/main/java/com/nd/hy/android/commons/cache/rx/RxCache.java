/*
 * Public entry point that wraps one or more caches in an Observable cache and schedules each
 * asynchronous operation. Work subscribes on a shared background scheduler, and results are
 * delivered on a shared observe scheduler; both are process-wide statics. The sync views are
 * passed through unchanged, so they run on the caller's thread.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxCache<K, V> implements IObsCache<K, V> {
    /**
     * Read on every call through the getters, so a setter affects all operations built afterwards,
     * in every instance.
     */
    private static volatile Scheduler sObserveScheduler;
    private static volatile Scheduler sSubscribeScheduler;
    private IObsCache<K, V> mCache;

    private RxCache(ICache<K, V> cache) {
        this.mCache = new SingleCache<>(cache);
    }

    private RxCache(List<ICache<K, V>> list) {
        this.mCache = new MultiCache<>(list);
    }

    public static Scheduler getSubscribeScheduler() {
        // Lazily defaults to the RxJava io scheduler when nothing has been set.
        if (sSubscribeScheduler == null) {
            sSubscribeScheduler = Schedulers.io();
        }
        return sSubscribeScheduler;
    }

    public static Scheduler getObserveScheduler() {
        // Lazily defaults to the Android main-thread scheduler.
        if (sObserveScheduler == null) {
            sObserveScheduler = AndroidSchedulers.mainThread();
        }
        return sObserveScheduler;
    }

    public static void setDefaultSubscribeOn(Scheduler scheduler) {
        sSubscribeScheduler = scheduler;
    }

    public static void setDefaultObserveOn(Scheduler scheduler) {
        sObserveScheduler = scheduler;
    }

    @SafeVarargs
    public static <K, V> RxCache<K, V> from(ICache<K, V>... caches) {
        if (caches == null || caches.length == 0) {
            throw new IllegalArgumentException("cache is empty");
        }
        for (ICache<K, V> cache : caches) {
            if (cache == null) {
                throw new IllegalArgumentException("cache item is null");
            }
        }
        // One cache gets the single-layer wrapper; two or more become layers in argument order,
        // and the first is queried first on reads.
        return caches.length == 1 ? new RxCache<>(caches[0]) : new RxCache<>(Arrays.asList(caches));
    }

    @Override
    public Observable<V> put(K key, V value) {
        // Scheduling is attached to each returned Observable, so nothing runs until it is
        // subscribed.
        return this.mCache.put(key, value).subscribeOn(getSubscribeScheduler()).observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> get(K key) {
        return this.mCache.get(key).subscribeOn(getSubscribeScheduler()).observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> get(K key, V value) {
        return this.mCache.get(key, value).subscribeOn(getSubscribeScheduler()).observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> remove(K key) {
        return this.mCache.remove(key).subscribeOn(getSubscribeScheduler()).observeOn(getObserveScheduler());
    }

    @Override
    public Observable clear() {
        return this.mCache.clear().subscribeOn(getSubscribeScheduler()).observeOn(getObserveScheduler());
    }

    @Override
    public ICache<K, V> syncAlways() {
        return this.mCache.syncAlways();
    }

    @Override
    public ICache<K, V> sync() {
        return this.mCache.sync();
    }
}
