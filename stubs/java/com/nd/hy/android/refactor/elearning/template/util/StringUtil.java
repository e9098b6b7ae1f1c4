// Stand-in for the e-learning template library's string helpers (com.nd.hy.android.refactor.elearning.template),
// which no registry serves.
package com.nd.hy.android.refactor.elearning.template.util;

public class StringUtil {

    /** True for null, "" and text of only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
