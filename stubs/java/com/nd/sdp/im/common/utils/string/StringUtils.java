// Stand-in for the IM common library's string helper (com.nd.sdp.im.common.utils.string).
package com.nd.sdp.im.common.utils.string;

public final class StringUtils {
    private StringUtils() {
    }

    /** The number that the text holds, or 0. */
    public static long getLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number that the text holds, or 0. */
    public static int getInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number that the value holds as text, or 0. */
    public static long getLong(Object value) {
        return value == null ? 0 : getLong(value.toString());
    }

    /** The number that the value holds as text, or 0. */
    public static int getInt(Object value) {
        return value == null ? 0 : getInt(value.toString());
    }

    /** The text cut to at most the given length. */
    public static String subString(String text, int length) {
        return text == null || text.length() <= length ? text : text.substring(0, length);
    }
}
