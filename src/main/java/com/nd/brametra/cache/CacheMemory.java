/*
 * Keeps cached strings in a process-wide in-memory LRU cache, with a side map of expiry times for
 * entries that should time out. Every operation first appends the user id, when given, to the key,
 * so per-user entries and shared entries use different keys. A read succeeds only while the key's
 * expiry lies in the future; otherwise null comes back and the caller falls back to the database
 * tier.
 */
package com.nd.brametra.cache;

import android.util.LruCache;

import com.nd.brametra.cache.enumCon.CacheStrategy;
import com.nd.brametra.cache.inter.ControlCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CacheMemory implements ControlCache {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CacheMemory mInstance;
    private LruCache<String, String> mLruCache;
    private Map<String, Long> mCacheMap;

    private CacheMemory() {
        // Each entry is sized by the bytes of its key and value characters, so this limit is in bytes.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        mLruCache = new LruCache<String, String>(maxMemory) {
            @Override
            protected int sizeOf(String key, String value) {
                // Two bytes per char, so a 10-char key with a 90-char value counts as 200.
                return (key.length() + value.length()) * 2;
            }
        };
        mCacheMap = new ConcurrentHashMap<>();
    }

    public static CacheMemory getInstance() {
        if (mInstance == null) {
            synchronized (CacheMemory.class) {
                if (mInstance == null) {
                    mInstance = new CacheMemory();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void put(Long uid, String key, String result, CacheStrategy strategy, long overTime) {
        if (uid != null) {
            key = key + uid;
        }
        if (strategy == CacheStrategy.HASHCACHE) {
            mCacheMap.put(key, overTime);
        }
        mLruCache.put(key, result);
    }

    @Override
    public String get(String key, Long uid) {
        if (uid != null) {
            key = key + uid;
        }
        // Keys missing from the expiry map, such as entries put without HASHCACHE, always read as
        // null here.
        if (mCacheMap.containsKey(key)) {
            long currentTime = System.currentTimeMillis();
            Long time = mCacheMap.get(key);
            if (time != null && currentTime < time) {
                return mLruCache.get(key);
            } else {
                // An expired key is dropped from the map, but its value stays in the LRU until it
                // is evicted or overwritten.
                mCacheMap.remove(key);
            }
        }
        return null;
    }

    @Override
    public void remove(String key, Long uid) {
        if (uid != null) {
            key = key + uid;
        }
        mCacheMap.remove(key);
        mLruCache.remove(key);
    }
}
