// Stand-in for the maker's network SDK (com.nd.android.smartcan.network): a request that could not be performed.
package com.nd.android.smartcan.network.exception;

import org.apache.http.HttpResponse;

public class PerformException extends Exception {
    private static final long serialVersionUID = 1L;
    protected transient HttpResponse response;

    public PerformException() {
    }

    public PerformException(String message) {
        super(message);
    }

    public PerformException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The server's answer that was not a success. */
    public PerformException(HttpResponse response) {
        super(response == null ? "no answer" : String.valueOf(response.getStatusLine()));
        this.response = response;
    }

    public PerformException(Throwable cause) {
        super(cause);
    }

    /** The server's answer, when one came. */
    public HttpResponse getResponse() {
        return response;
    }
}
