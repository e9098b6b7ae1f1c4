package com.nd.sdp.live.core.base;

/**
 * The live part's own failure (no user, no organisation, a broadcast that can't be had).
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
