package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.List;

/**
 * The blocking view of layered caches: a value is looked for layer by layer and written back into the layers
 * before the one that held it; writes and removals go to every layer.
 */
class SyncSmartCache<K, V> extends BaseMultiCache<K, V> implements ICache<K, V> {

    SyncSmartCache(List<ICache<K, V>> list) {
        super(list);
    }

    @Override
    public V put(K key, V value) {
        V last = null;
        for (ICache<K, V> cache : mCacheList) {
            last = cache.put(key, value);
        }
        return last;
    }

    @Override
    public V get(K key) {
        int[] indexHolder = new int[1];
        V value = findValue(key, indexHolder);
        if (value != null) {
            for (int i = 0; i < indexHolder[0]; i++) {
                mCacheList.get(i).put(key, value);
            }
        }
        return value;
    }

    @Override
    public V get(K key, V value) {
        V found = get(key);
        return found == null ? value : found;
    }

    @Override
    public V remove(K key) {
        V last = null;
        for (ICache<K, V> cache : mCacheList) {
            last = cache.remove(key);
        }
        return last;
    }

    @Override
    public void clear() {
        for (ICache<K, V> cache : mCacheList) {
            cache.clear();
        }
    }

    @Override
    public boolean isOutOfDate(K key, long time) {
        for (ICache<K, V> cache : mCacheList) {
            if (cache.get(key) != null) {
                return cache.isOutOfDate(key, time);
            }
        }
        return true;
    }
}
