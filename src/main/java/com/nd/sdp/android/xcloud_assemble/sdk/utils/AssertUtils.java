package com.nd.sdp.android.xcloud_assemble.sdk.utils;

/**
 * Object Assert
 */
public final class AssertUtils {

    /**
     * assert not null object
     *
     * @param value   object
     * @param message error message
     */
    public static void assertNotNull(Object value, String message) {
        // Throws NullPointerException with the given message. Non-null values pass without effect.
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
