package com.nd.sdp.star.starmodule.util;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
