/*
 * Checked exception pairing a message, and optionally a cause, with a SecurityExceptionCode that
 * callers read back through getExceptionCode.
 */
package com.nd.sdp.android.security.transporter.utils;

public class SecurityException extends Exception {
    private SecurityExceptionCode mExceptionCode;
    public SecurityException(SecurityExceptionCode exceptionCode, String message) {
        super(message);
        mExceptionCode = exceptionCode;
    }

    public SecurityException(SecurityExceptionCode exceptionCode, String message, Throwable cause) {
        super(message, cause);
        mExceptionCode = exceptionCode;
    }

    public SecurityExceptionCode getExceptionCode() {
        return mExceptionCode;
    }
}
