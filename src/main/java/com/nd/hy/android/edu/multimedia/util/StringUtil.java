package com.nd.hy.android.edu.multimedia.util;

/**
 * Text checks of the multimedia view.
 */
public class StringUtil {

    /** Whether the text is null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
