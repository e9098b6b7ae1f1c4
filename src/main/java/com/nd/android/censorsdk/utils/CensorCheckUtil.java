package com.nd.android.censorsdk.utils;

import android.content.Context;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads a server's refusal of a text for its sensitive words.
 */
public final class CensorCheckUtil {
    private CensorCheckUtil() {
    }

    /** The server's message when it refused the request for sensitive words (an error code "CENSOR/…"), else null. */
    public static String resolveDaoException(DaoException e, Context context) {
        ExtraErrorInfo info = e == null ? null : e.getExtraErrorInfo();
        if (info == null || info.getCode() == null || !info.getCode().startsWith("CENSOR/")) {
            return null;
        }
        return info.getMessage();
    }
}
