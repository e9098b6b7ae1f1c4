package com.nd.hy.elearnig.certificate.sdk.utils;

/**
 * Text checks and conversions that the certificate screens use.
 */
public class StringUtil {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** True when the text is not empty and holds digits only. */
    public static boolean isDigitsOnly(CharSequence text) {
        return !isBlank(text) && android.text.TextUtils.isDigitsOnly(text);
    }

    /** The text, or "" for null. */
    public static String getNonNullString(String text) {
        return text == null ? "" : text;
    }

    /** The text as a long, or defaultValue when it isn't one. */
    public static long parseStringToLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
