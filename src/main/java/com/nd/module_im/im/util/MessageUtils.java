package com.nd.module_im.im.util;

import com.nd.module_im.IMGlobalVariable;

import nd.sdp.android.im.sdk.im.message.ISystemMessage;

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

    /** The user that a system message is about: its content's uri, else the signed-in user's. */
    public static String getUid(ISystemMessage message) {
        String uri = message.getJSONObject().optString("uri");
        return uri.isEmpty() ? getCurrentUri() : uri;
    }
}
