// Stand-in for the maker's social3 framework library (com.nd.sdp.social3.framework), which no registry serves:
// its string check.
package com.nd.sdp.social3.framework.utils;

public final class StringUtil {
    private StringUtil() {
    }

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
