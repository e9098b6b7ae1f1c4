/*
 * Writes, reads and removes a cached string in two tiers, memory and then the database service,
 * hashing the key with KeyHash before either tier sees it. Writes and removes go to both tiers,
 * while a read asks the database only when memory returns null or empty. An empty key or a null
 * context turns every operation into a no-op, and reads then return null.
 */
package com.nd.brametra.cache;

import android.content.Context;
import android.text.TextUtils;

import com.nd.brametra.cache.enumCon.CacheStrategy;
import com.nd.brametra.cache.inter.ControlCache;
import com.nd.brametra.cache.utils.KeyHash;

import java.util.concurrent.TimeUnit;

class CacheRequestBuilder {
    private Context mContext;

    public CacheRequestBuilder(Context context) {
        this.mContext = context;
    }

    public void put(Long uid, String key, String result, long time, TimeUnit unit) {

        if (TextUtils.isEmpty(key) || mContext == null) {
            return;
        }
        // A time of -1 stores the entry with INDECACHE and an expiry of 0, so the memory tier
        // records no expiry for it.
        if (time == -1) {
            CacheMemory.getInstance().put(uid, KeyHash.key(key), result, CacheStrategy.INDECACHE, 0);
            ControlCache mDbCache = CacheServiceFactory.getInstance(mContext).getCacheDbService();
            mDbCache.put(uid, KeyHash.key(key), result, CacheStrategy.INDECACHE, 0);
        } else {
            long mills = System.currentTimeMillis();
            long time1 = unit.toMillis(time);
            // Absolute expiry in epoch millis: time 5 with MINUTES gives now + 300000.
            long overTime = mills + time1;
            CacheMemory.getInstance().put(uid, KeyHash.key(key), result, CacheStrategy.HASHCACHE, overTime);
            ControlCache mDbCache = CacheServiceFactory.getInstance(mContext).getCacheDbService();
            mDbCache.put(uid, KeyHash.key(key), result, CacheStrategy.HASHCACHE, overTime);
        }

    }

    public void remove(String key, Long uid) {

        if (TextUtils.isEmpty(key) || mContext == null) {
            return;
        }
        CacheMemory.getInstance().remove(KeyHash.key(key), uid);
        ControlCache mDbCache = CacheServiceFactory.getInstance(mContext).getCacheDbService();
        mDbCache.remove(KeyHash.key(key), uid);
    }

    public String get(String key, Long uid) {
        if (TextUtils.isEmpty(key) || mContext == null) {
            return null;
        }
        String result = CacheMemory.getInstance().get(KeyHash.key(key), uid);
        if (TextUtils.isEmpty(result)) {
            ControlCache mDbCache = CacheServiceFactory.getInstance(mContext).getCacheDbService();
            result = mDbCache.get(KeyHash.key(key), uid);
        }
        return result;
    }

}
