// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): a contact, and whether
// the cache held it or it was got from its provider.
package com.nd.im.contactscache;

public class CacheValue<T> {
    public final T value;
    public final boolean fromCache;

    private CacheValue(T value, boolean fromCache) {
        this.value = value;
        this.fromCache = fromCache;
    }

    public static <T> CacheValue<T> fromCache(T value) {
        return new CacheValue<>(value, true);
    }

    public static <T> CacheValue<T> fromIO(T value) {
        return new CacheValue<>(value, false);
    }
}
