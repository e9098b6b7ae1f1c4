// Stand-in for the maker's network SDK (com.nd.android.smartcan.network): a server answer that the client rejects.
package com.nd.android.smartcan.network.exception;

import org.apache.http.HttpResponse;

public class NetworkException extends PerformException {
    private static final long serialVersionUID = 1L;

    public NetworkException(HttpResponse response) {
        super(response == null || response.getStatusLine() == null ? null : response.getStatusLine().toString());
        this.response = response;
    }
}
