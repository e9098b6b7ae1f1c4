/*
 * Checked exception for the proxy layer that fills ExceptionWrapper with fixed values: an empty
 * error code, code 0, and its cause as the wrapped object, which is null when built from a message
 * alone.
 */
package com.nd.sdp.android.proxylayer;

/**
 * 通用的 Exception
 */
public class ProxyException extends Exception implements ExceptionWrapper {

    /**
     * @param detailMessage 异常描述
     */
    public ProxyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @param throwable 异常对象
     */
    public ProxyException(Throwable throwable) {
        super(throwable);
    }

    @Override
    public String getErrorCode() {
        return "";
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public Throwable getExceptionObject() {
        return this.getCause();
    }
}
