package com.velsavan.android.monet.core.exception;

import java.io.IOException;

/** An image's address answered an HTTP error; a server error or a time-out may be tried again. */
public class HttpReqException extends IOException {
    private final int code;

    public HttpReqException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public boolean isCanRetry() {
        return code >= 500 || code == 408;
    }
}
