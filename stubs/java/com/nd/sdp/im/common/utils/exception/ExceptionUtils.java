// Stand-in for the IM common library's exception helper (com.nd.sdp.im.common.utils.exception): the server's error
// code, message and body of a failed REST call.
package com.nd.sdp.im.common.utils.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    private static ExtraErrorInfo info(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof ResourceException && ((ResourceException) t).getExtraErrorInfo() != null) {
                return ((ResourceException) t).getExtraErrorInfo();
            }
        }
        return null;
    }

    public static String getErrorCode(Throwable throwable) {
        ExtraErrorInfo info = info(throwable);
        return info == null ? "" : info.getCode();
    }

    public static String getDaoOrResourceExceptionMessage(Throwable throwable) {
        ExtraErrorInfo info = info(throwable);
        return info == null ? (throwable == null ? "" : throwable.getMessage()) : info.getMessage();
    }

    /** The server's message for a failed call, to show the user; null when the server gave none. */
    public static String getDisplayMessage(android.content.Context context, Throwable throwable) {
        ExtraErrorInfo info = info(throwable);
        return info == null ? null : info.getMessage();
    }

    public static String getErrorJson(Throwable throwable) {
        ExtraErrorInfo info = info(throwable);
        return info == null ? "" : info.getJson();
    }
}
