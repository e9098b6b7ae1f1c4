// Stand-in for the maker's network SDK (com.nd.android.smartcan.network): one kind of failed request.
package com.nd.android.smartcan.network.exception;

public class ServerException extends PerformException {
    private static final long serialVersionUID = 1L;

    public ServerException() {
    }

    public ServerException(Throwable cause) {
        super(cause);
    }
}
