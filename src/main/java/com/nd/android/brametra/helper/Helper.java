package com.nd.android.brametra.helper;

import java.util.Collection;

/**
 * Checks of collections.
 */
public final class Helper {

    private Helper() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
