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

    /** Whether any of the texts is null or empty. */
    public static boolean isAnyEmpty(CharSequence... texts) {
        if (texts == null) {
            return true;
        }
        for (CharSequence text : texts) {
            if (isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the text is "true", in any case. */
    public static boolean isTrue(String text) {
        return "true".equalsIgnoreCase(text);
    }

    /** Whether the text is "false", in any case; null is neither true nor false. */
    public static boolean isFalse(String text) {
        return "false".equalsIgnoreCase(text);
    }

    /** The number that the text holds; 0 for null or empty text. */
    public static int toInt(String text) {
        return isEmpty(text) ? 0 : Integer.parseInt(text.trim());
    }

    /** The text as a number, or the default where it is empty or not a number. */
    public static int toInt(String text, int defaultValue) {
        try {
            return isEmpty(text) ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The items' texts with the separator between them; null for no items. */
    public static String join(Iterable<?> items, String separator) {
        if (items == null) {
            return null;
        }
        StringBuilder joined = new StringBuilder();
        for (Object item : items) {
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(toTxt(item));
        }
        return joined.toString();
    }

    /** The items' texts with the separator between them; null for no items. */
    public static String join(Object[] items, String separator) {
        return items == null ? null : join(java.util.Arrays.asList(items), separator);
    }
}
