// Stand-in for the live player SDK (com.nd.sdp.liveplay): its debug switch.
package com.nd.sdp.liveplay.common;

public final class LiveSdkDebugUtils {
    private static boolean debug;

    private LiveSdkDebugUtils() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

}
