package com.nd.sdp.android.proxylayer.errorProxy;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Reports the IM SDK's errors to the app's log.
 */
public final class ErrorProxy {

    private ErrorProxy() {
    }

    public static void onError(String tag, int code, Throwable e) {
        onError(tag, code, null, null, e);
    }

    public static void onError(String tag, int code, String traceId, String desc, Throwable e) {
        Logger.e(tag, "error " + code + (traceId == null ? "" : " trace " + traceId) + ": " + desc
                + (e == null ? "" : " " + android.util.Log.getStackTraceString(e)));
    }

    public static void onFatalError(String tag, int code, String traceId, String desc, Throwable e) {
        onError(tag, code, traceId, "fatal: " + desc, e);
    }
}
