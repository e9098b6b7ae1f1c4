package com.nd.smartcan.appfactory.utils;

import com.nd.android.exception.ExcLevel;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * Reports an exception of the host: the app has no crash-report server, so the report goes to the log.
 */
public final class ExceptionUtils {
    private static final String TAG = "ExceptionUtils";

    private ExceptionUtils() {
    }

    public static void uploadException(String module, int code, Exception exception, ExcLevel level,
                                       Map<String, String> extra, Map<String, Object> data) {
        Logger.w(TAG, level + " " + module + " " + code + " " + (data == null ? "" : data) + " "
                + (extra == null ? "" : extra) + " " + exception);
    }
}
