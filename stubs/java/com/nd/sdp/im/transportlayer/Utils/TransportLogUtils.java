// Stand-in for the IM transport layer's log upload (com.nd.sdp.im.transportlayer.Utils): the lines that the SDK
// would upload for diagnosis go to the app's logger.
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.smartcan.commons.util.logger.Logger;

public final class TransportLogUtils {
    private TransportLogUtils() {
    }

    public static void UploadLogI(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void UploadLogW(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void UploadLogE(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
