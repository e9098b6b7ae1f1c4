package com.nd.sdp.android.plugin.exception;

public class BinderLoadException extends Exception {
    public BinderLoadException(String message) {
        super(message);
    }
}
