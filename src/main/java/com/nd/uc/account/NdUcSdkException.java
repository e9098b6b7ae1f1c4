package com.nd.uc.account;

/**
 * The one checked error of the account SDK: an error code (such as "NDUC/RESPONSE_NULL_ERROR" or a
 * server code like "UC/PASSWORD_NOT_CORRECT") and the message that goes with it.
 */
public class NdUcSdkException extends Exception {

    private final String mErrorCode;

    public NdUcSdkException(String errorCode) {
        super(errorCode);
        mErrorCode = errorCode;
    }

    public NdUcSdkException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        mErrorCode = cause == null ? null : cause.getMessage();
    }

    public NdUcSdkException(String errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public NdUcSdkException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
