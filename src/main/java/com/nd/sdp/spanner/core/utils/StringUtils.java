package com.nd.sdp.spanner.core.utils;

/**
 * 文本工具类
 */
public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * null gives ""; anything else its text.
     */
    public static String toTxt(Object value) {
        return value == null ? "" : value.toString();
    }
}
