// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): a contact of a kind
// that the cache could not get.
package com.nd.im.contactscache.exception;

import com.nd.im.contactscache.ContactCacheType;

public class GetContactException extends Exception {
    public GetContactException(ContactCacheType type, String key, Throwable cause) {
        super(type + " " + key, cause);
    }
}
