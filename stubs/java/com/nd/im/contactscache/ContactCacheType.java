// Stand-in for the IM contact cache's kinds of contact (the maker's contact cache is not in the first commit).
package com.nd.im.contactscache;

public enum ContactCacheType {
    USER,
    GROUP
}
