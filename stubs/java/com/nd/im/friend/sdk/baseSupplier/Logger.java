// Stand-in for the friend SDK's logger (not in the first commit): writes through the app's logger.
package com.nd.im.friend.sdk.baseSupplier;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        com.nd.smartcan.commons.util.logger.Logger.e(tag, msg);
    }
}
