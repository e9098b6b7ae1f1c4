package com.nd.sdp.social3.activitypro.helper;

/**
 * Text checks that the activity screens use.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Whether the text is null or holds nothing but white space. */
    public static boolean isCharEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
