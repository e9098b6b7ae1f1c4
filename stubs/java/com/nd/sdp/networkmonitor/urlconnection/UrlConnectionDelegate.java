// Stand-in for the maker's network-monitor SDK (com.nd.sdp.networkmonitor.urlconnection): it would wrap a connection
// to measure it; with no monitor the connection is used as it is.
package com.nd.sdp.networkmonitor.urlconnection;

import java.net.URLConnection;

public final class UrlConnectionDelegate {
    private UrlConnectionDelegate() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
