/*
 * BizException subtype whose constructors each forward to the matching BizException constructor,
 * so its code stays 0. GetUcUsersInfo throws it when the user-info response is null.
 */
package com.nd.hy.elearnig.certificate.sdk.request.exception;

public class EmptyDataException  extends BizException{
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
