package com.nd.brametra.library.ui.utils;

import java.util.Collection;

/**
 * Emptiness checks of the library's views.
 */
public class Utils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean notEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
