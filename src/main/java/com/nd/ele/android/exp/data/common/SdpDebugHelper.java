package com.nd.ele.android.exp.data.common;

/**
 * Whether the exam player runs for its developers: then
 * a QTI player copied to the app's files folder is used in place of the built-in one. Off in the app.
 */
public final class SdpDebugHelper {

    public static boolean sSdpDebug;

    private SdpDebugHelper() {
    }
}
