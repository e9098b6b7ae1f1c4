/*
 * Looks a key up in an ordered list of cache layers, front to back, returning the first non-null
 * value, or null when every layer misses.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 多层缓存基类
 */
class BaseMultiCache<K, V> {
    protected List<ICache<K, V>> mCacheList;

    public BaseMultiCache(List<ICache<K, V>> list) {
        this.mCacheList = new ArrayList();
        this.mCacheList = list;
    }

    // indexHolder[0] 记录最后一个被查询的缓存层下标
    protected V findValue(K key, final int[] indexHolder) {
        indexHolder[0] = -1;
        return Observable.from(this.mCacheList).map(new Func1<ICache<K, V>, V>() {
            @Override
            public V call(ICache<K, V> cache) {
                // firstOrDefault stops pulling after the first non-null value, so a hit in the
                // third layer leaves 2 here; with no hit the counter ends at size - 1.
                indexHolder[0]++;
                return cache.get(key);
            }
        }).filter(new Func1<V, Boolean>() {
            @Override
            public Boolean call(V value) {
                return Boolean.valueOf(value != null);
            }
        }).toBlocking().firstOrDefault(null);
    }
}
