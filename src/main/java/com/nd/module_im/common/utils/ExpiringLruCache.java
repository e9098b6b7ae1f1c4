package com.nd.module_im.common.utils;

/**
 * The IM module's expiring LRU cache: the start's ExpiringLruCache under the module's name.
 */
public class ExpiringLruCache<K, V> extends com.nd.library.start2cmp.router.ExpiringLruCache<K, V> {
    public ExpiringLruCache(int maxSize, long expireMillis) {
        super(maxSize, expireMillis);
    }
}
