// Stand-in for the maker's REST SDK (com.nd.smartcan.core.security): the request that a handler sees before it is
// sent or after it failed.
package com.nd.smartcan.core.security;

import org.apache.http.Header;

import java.util.List;

public interface IRequestDelegate {
    /** 0 get, 1 post, 2 put, 3 delete, 7 patch. */
    int getMethod();

    void setRequestHead(String name, String value);

    String getHost();

    /** The path and query after the host. */
    String getURI();

    @Deprecated
    default List<Header> getHeaders() {
        return null;
    }
}
