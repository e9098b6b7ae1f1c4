package com.nd.sdp.android.proxylayer;

/**
 * An exception of the proxy layer with the error code of its cause.
 */
public interface ExceptionWrapper {
    String getErrorCode();

    int getCode();

    Throwable getExceptionObject();
}
