package com.nd.android.coresdk.common.tools;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/**
 * The chat log of the IM SDK.
 */
public final class ChatLog {

    private ChatLog() {
    }

    public static void d(String tag, String msg) {
        LogProxy.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogProxy.w(tag, msg);
    }
}
