/*
 * Business exception subtype for an empty result; because it extends BizException, any handler
 * that catches BizException also catches it, and it needs no throws clause.
 */
package com.nd.hy.android.share.request.exception;

public class EmptyDataException extends BizException {
    public EmptyDataException() {
    }

    public EmptyDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EmptyDataException(String detailMessage) {
        super(detailMessage);
    }

    public EmptyDataException(Throwable throwable) {
        super(throwable);
    }
}
