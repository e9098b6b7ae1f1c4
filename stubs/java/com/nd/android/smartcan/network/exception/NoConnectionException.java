// Stand-in for the maker's network SDK (com.nd.android.smartcan.network): one kind of failed request.
package com.nd.android.smartcan.network.exception;

public class NoConnectionException extends PerformException {
    private static final long serialVersionUID = 1L;

    public NoConnectionException() {
    }

    public NoConnectionException(Throwable cause) {
        super(cause);
    }
}
