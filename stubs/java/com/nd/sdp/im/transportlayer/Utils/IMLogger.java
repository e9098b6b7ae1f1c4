// Stand-in for the IM transport layer's logger (com.nd.sdp.im.transportlayer.Utils), written to the app's logger.
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.smartcan.commons.util.logger.Logger;

public final class IMLogger {
    private IMLogger() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void i(Class<?> cls, String msg) {
        Logger.i(cls, msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
