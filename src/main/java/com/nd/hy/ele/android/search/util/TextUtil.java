package com.nd.hy.ele.android.search.util;

public class TextUtil {

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
