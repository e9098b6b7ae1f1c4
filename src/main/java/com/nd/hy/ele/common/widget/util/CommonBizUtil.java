/*
 * Turns a business error code and an HTTP status into a message for the user, reading localized
 * strings through the application context.
 */
package com.nd.hy.ele.common.widget.util;

import com.nd.hy.ele.common.widget.R;
import com.nd.smartcan.frame.util.AppContextUtils;

public class CommonBizUtil {

    /**
     * Branches are tried in this order: the CODE_UNKNOWN marker, a code containing a known
     * substring, status 401, any other 4xx, then the unknown fallback. A null code skips the first
     * two, so code null with status 404 returns originMsg unchanged.
     */
    public static String getDisplayMessage(String code, int httpCode, String originMsg) {
        if ("CODE_UNKNOWN".equals(code)) {
            return getUnknownMessage();
        } else if (ErrorHandlerUtil.isKnownCode(code)) {
            int resId = getUnknownStrId();
            // The first substring that matches wins, so a code containing both INVALID_ARGUMENT
            // and UNAUTHORIZED maps to the argument error.
            if (code.contains("INVALID_ARGUMENT")) {
                resId = R.string.esv_fail_argument_error;
            } else if (code.contains("UNAUTHORIZED")) {
                resId = R.string.esv_fail_not_login;
            } else if (code.contains("ACCESS_DENIED")) {
                resId = R.string.esv_fail_access_denied;
            } else if (code.contains("NOT_FOUND")) {
                resId = R.string.esv_fail_not_found;
            } else if (code.contains("INTERNAL_SERVER_ERROR")) {
                resId = R.string.esv_fail_internal_error;
            }
            return AppContextUtils.getContext().getString(resId);
        } else if (401 == httpCode) {
            return "";
        } else if (400 <= httpCode && httpCode < 500) {
            return originMsg;
        } else {
            return getUnknownMessage();
        }
    }

    public static String getUnknownMessage() {
        return AppContextUtils.getContext().getString(getUnknownStrId());
    }

    public static int getUnknownStrId() {
        return R.string.esv_fail_unknown_error;
    }
}
