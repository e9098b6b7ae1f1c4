package com.nd.hy.ele.channel.util;

/**
 * Text checks and conversions of the channel pages.
 */
public class StringUtil {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** "true" or "false" (any case) as a boolean, else the default. */
    public static boolean parseStringToBool(String text, boolean defaultValue) {
        if (isBlank(text)) {
            return defaultValue;
        }
        String value = text.trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /** The text as an int, or the default when it isn't one. */
    public static int parseStringToInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The text without its paragraph tags (an intro written as HTML paragraphs). */
    public static String removeTagP(String text) {
        return text == null ? null : text.replaceAll("(?i)</?p[^>]*>", "");
    }

    /** A number without its trailing zeros and, where nothing follows it, its point ("1.50" gives "1.5", "2.0" gives "2"). */
    public static String subZeroAndDot(String text) {
        if (text != null && text.indexOf('.') > 0) {
            text = text.replaceAll("0+$", "").replaceAll("[.]$", "");
        }
        return text;
    }
}
