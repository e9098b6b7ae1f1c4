package com.nd.sdp.ele.android.download.core;

/**
 * Why a download failed: the message of the failure (such as the connection's).
 */
public class ErrorType {
    private final String mMessage;

    public ErrorType(String message) {
        mMessage = message == null ? "" : message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "ErrorType{" + mMessage + "}";
    }
}
