package com.nd.module_im.im.util;

import com.nd.module_im.IMGlobalVariable;

/**
 * The IM pages' helpers around messages and who sends them.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** The signed-in user's uri. */
    public static String getCurrentUri() {
        return IMGlobalVariable.getCurrentUri();
    }
}
