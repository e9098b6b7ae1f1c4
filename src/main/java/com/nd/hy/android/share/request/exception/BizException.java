/*
 * Unchecked exception for business-level failures; each of its four constructors only forwards
 * message and cause to RuntimeException, so callers need no throws clause.
 */
package com.nd.hy.android.share.request.exception;

public class BizException extends RuntimeException {
    public BizException() {
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BizException(String detailMessage) {
        super(detailMessage);
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }
}
