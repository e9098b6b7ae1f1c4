// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.helper): the exception-report service that would
// collect the app's handled exceptions is not rebuilt; they go to the log.
package com.nd.smartcan.commons.util.helper;

import com.nd.smartcan.commons.util.logger.Logger;

public final class UploadExceptionUtils {
    private UploadExceptionUtils() {
    }

    public static void uploadException(String module, String code, String message, Exception exception,
                                       Object extra1, Object extra2, Object extra3) {
        Logger.w("UploadException", module + " " + code + ": " + message);
    }
}
