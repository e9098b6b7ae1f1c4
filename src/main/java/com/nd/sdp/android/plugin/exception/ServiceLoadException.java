package com.nd.sdp.android.plugin.exception;

public class ServiceLoadException extends Exception {
    public ServiceLoadException(String message) {
        super(message);
    }
}
