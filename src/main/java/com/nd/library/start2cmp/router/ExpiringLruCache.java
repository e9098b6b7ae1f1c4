package com.nd.library.start2cmp.router;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most maxSize entries, the least recently used going first, whose entries expire expireMillis after
 * they were put.
 */
public class ExpiringLruCache<K, V> {
    private final long mExpireMillis;
    private final LinkedHashMap<K, V> mValues;
    private final Map<K, Long> mPutTimes = new LinkedHashMap<>();

    public ExpiringLruCache(final int maxSize, long expireMillis) {
        mExpireMillis = expireMillis;
        mValues = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                if (size() > maxSize) {
                    mPutTimes.remove(eldest.getKey());
                    return true;
                }
                return false;
            }
        };
    }

    /** The value, or null when there is none or it has expired (it is then removed). */
    public synchronized V get(K key) {
        Long putTime = mPutTimes.get(key);
        if (putTime == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() - putTime > mExpireMillis) {
            mValues.remove(key);
            mPutTimes.remove(key);
            return null;
        }
        return mValues.get(key);
    }

    /** Puts the value; the value that the key had before, or null. */
    public synchronized V put(K key, V value) {
        mPutTimes.put(key, SystemClock.elapsedRealtime());
        return mValues.put(key, value);
    }

    /** Removes the key's value; the value, or null. */
    public synchronized V remove(K key) {
        mPutTimes.remove(key);
        return mValues.remove(key);
    }

    /** Removes every value. */
    public synchronized void evictAll() {
        mPutTimes.clear();
        mValues.clear();
    }
}
