// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.dataRelay): what a business-context value is for.
package com.nd.smartcan.commons.util.dataRelay;

public final class BizConstant {
    private BizConstant() {
    }

    public enum BizFlag {
        /** The value is sent as an HTTP header with each request that names the context. */
        ADD_HTTP_HEADER
    }
}
