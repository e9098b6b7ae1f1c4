// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): a memory cache's
// contacts and names got at once, on the caller's thread.
package com.nd.im.contactscache;

import java.util.List;

public interface IContactMemoryCacheDirect<T> {
    T getContact(String key);

    NameValue getName(String key);

    <V> List<CacheValue<V>> getContacts(String[] keys);
}
