/*
 * Entry point for the cache: with(context) returns a new CacheBuilder bound to that context on
 * each call, while the singleton itself holds no state.
 */
package com.nd.brametra.cache;

import android.content.Context;

public class CloudCache {
    private static volatile CloudCache mInstance;

    private CloudCache() {

    }

    private static CloudCache get() {
        if (mInstance == null) {
            synchronized (CloudCache.class) {
                if (mInstance == null) {
                    mInstance = new CloudCache();
                }
            }
        }
        return mInstance;
    }

    public static CacheBuilder with(Context context) {
        return get().createLoader(context);
    }

    private CacheBuilder createLoader(Context context) {
        return new CacheBuilder(context);
    }
}
