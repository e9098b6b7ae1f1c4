// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): the memory cache of the
// contacts of one kind, by key, with their display names and the changes of those names.
package com.nd.im.contactscache;

import rx.Observable;

public interface IContactMemoryCache<T> {
    Observable<NameValue> getDisplayName(String key);

    Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String key);

    Observable<CacheValue<T>> get(String key);

    T getFromCache(String key);

    void remove(String key);

    void clear();
}
