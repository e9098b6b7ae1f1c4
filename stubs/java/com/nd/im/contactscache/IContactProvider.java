// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): where the cache gets a
// contact of one kind that it doesn't hold, by its key.
package com.nd.im.contactscache;

import com.nd.im.contactscache.exception.ContactProviderException;

public interface IContactProvider<T> {
    T getContact(String key) throws ContactProviderException;
}
