// Stand-in for the maker's common cache library (com.nd.sdp.android.common.cache), which no registry serves.
package com.nd.sdp.android.common.cache;

import java.util.concurrent.TimeUnit;

/** Builds a cache whose entries expire a given time after they were written. */
public final class CacheBuilder<K, V> {
    private CacheBuilder() {
    }

    public static <K, V> CacheBuilder<K, V> newBuilder() {
        return new CacheBuilder<>();
    }

    public CacheBuilder<K, V> expireAfterWrite(long duration, TimeUnit unit) {
        return this;
    }

    public <K1 extends K, V1 extends V> Cache<K1, V1> build() {
        return new Cache<K1, V1>() {
        };
    }
}
