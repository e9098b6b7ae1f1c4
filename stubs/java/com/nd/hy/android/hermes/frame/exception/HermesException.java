// Stand-in for the maker's hermes frame (com.nd.hy.android.hermes.frame.exception.HermesException): the base of the
// business exceptions.
package com.nd.hy.android.hermes.frame.exception;

public class HermesException extends RuntimeException {
    public HermesException() {
    }

    public HermesException(String message) {
        super(message);
    }

    public HermesException(String message, Throwable cause) {
        super(message, cause);
    }

    public HermesException(Throwable cause) {
        super(cause);
    }
}
