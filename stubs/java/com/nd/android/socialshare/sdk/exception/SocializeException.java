// Stand-in for the share SDK's error (a third-party share service).
package com.nd.android.socialshare.sdk.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
