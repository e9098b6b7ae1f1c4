/*
 * Presents a list of cache layers as one Observable cache. Writes and removes go to every layer in
 * order, and reads take the first hit and copy it into the layers ahead of it. The sync views wrap
 * the same operations behind blocking calls and are created once, then kept in fields.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.List;

import rx.Observable;

/**
 * 实现多层缓存
 */
class MultiCache<K, V> extends BaseMultiCache<K, V> implements IObsCache<K, V> {
    private ICache<K, V> mSync;
    private ICache<K, V> mSyncSmart;

    public MultiCache(List<ICache<K, V>> list) {
        super(list);
    }

    /**
     * Blocking adapter that subscribes to the outer cache's Observables and waits for their last
     * item, so each call runs on the caller's thread.
     */
    private class SyncAlwaysCache implements ICache<K, V> {
        private SyncAlwaysCache() {
        }

        @Override
        public V put(K key, V value) {
            return MultiCache.this.put(key, value).toBlocking().last();
        }

        @Override
        public V get(K key) {
            return MultiCache.this.get(key).toBlocking().last();
        }

        @Override
        public V get(K key, V value) {
            return MultiCache.this.get(key, value).toBlocking().last();
        }

        @Override
        public V remove(K key) {
            return MultiCache.this.remove(key).toBlocking().last();
        }

        @Override
        public void clear() {
            // Subscribing runs the clear at once on this thread, because the Observable built by
            // clear() uses no scheduler.
            MultiCache.this.clear().subscribe();
        }

        @Override
        public boolean isOutOfDate(K key, long time) {
            return false;
        }
    }

    @Override
    public Observable<V> put(K key, V value) {
        // Every layer receives the value, but only the last layer's put result is emitted.
        return Observable.from(this.mCacheList).map(cache -> cache.put(key, value)).last();
    }

    @Override
    public Observable<V> get(K key) {
        return Observable.create(subscriber -> {
            int[] indexHolder = new int[1];
            V valueFromAllCache = findValue(key, indexHolder);
            // Emits null when no layer holds the key.
            subscriber.onNext(valueFromAllCache);
            // 将命中的值回填到更靠前的缓存层
            if (valueFromAllCache != null && indexHolder[0] > 0) {
                Observable.from(this.mCacheList).limit(indexHolder[0]).subscribe(cache -> cache.put(key, valueFromAllCache));
            }
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<V> get(K key, V value) {
        return Observable.create(subscriber -> {
            int[] indexHolder = new int[1];
            V valueFromAllCache = findValue(key, indexHolder);
            // The default is returned but is not written to any layer.
            if (valueFromAllCache == null) {
                valueFromAllCache = value;
            } else if (indexHolder[0] > 0) {
                final V found = valueFromAllCache;
                Observable.from(this.mCacheList).limit(indexHolder[0]).subscribe(cache -> cache.put(key, found));
            }
            subscriber.onNext(valueFromAllCache);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<V> remove(K key) {
        return Observable.from(this.mCacheList).map(cache -> cache.remove(key)).last();
    }

    @Override
    public Observable clear() {
        return Observable.from(this.mCacheList).doOnNext(ICache::clear).last();
    }

    @Override
    public ICache<K, V> syncAlways() {
        if (this.mSync == null) {
            this.mSync = new SyncAlwaysCache();
        }
        return this.mSync;
    }

    @Override
    public ICache<K, V> sync() {
        if (this.mSyncSmart != null) {
            return this.mSyncSmart;
        }
        // The smart sync view is used only with more than one layer; otherwise this falls back to
        // the blocking adapter.
        if (this.mCacheList.size() > 1) {
            this.mSyncSmart = new SyncSmartCache<>(this.mCacheList);
        }
        if (this.mSyncSmart == null) {
            this.mSyncSmart = syncAlways();
        }
        return this.mSyncSmart;
    }
}
