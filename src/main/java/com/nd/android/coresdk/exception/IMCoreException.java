package com.nd.android.coresdk.exception;

/**
 * A failure of the IM core SDK.
 */
public class IMCoreException extends Exception {

    public IMCoreException() {
    }

    public IMCoreException(String message) {
        super(message);
    }
}
