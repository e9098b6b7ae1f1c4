// Stand-in for the maker's IM common utilities (com.nd.sdp.im.common.utils), which no registry serves: argument checks.
package com.nd.sdp.im.common.utils;

import java.util.Collection;

public final class ParamUtils {
    private ParamUtils() {
    }

    /** Refuses (IllegalArgumentException with the message) a value below the least one. */
    public static void checkNotLessThan(int value, int least, String message) {
        if (value < least) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Refuses (NullPointerException with the message) a null value. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
