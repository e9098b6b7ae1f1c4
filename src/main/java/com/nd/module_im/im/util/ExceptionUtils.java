package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The message of a failed request to show the user: the server's, else that the request failed.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static String getDisplayMessage(Context context, Throwable throwable) {
        String message = com.nd.sdp.im.common.utils.exception.ExceptionUtils.getDisplayMessage(context, throwable);
        return message == null || message.isEmpty() ? context.getString(R.string.im_chat_request_failed) : message;
    }

    /**
     * The code of the server's error that the exception carries under the group SDK's and the DAO's exceptions (its
     * extra error info, e.g. "IMG/MEMBER_DUPLICATE"); empty when it carries none.
     */
    public static String getExtraErrorCode(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null && !(cause instanceof ResourceException)) {
            cause = cause.getCause();
        }
        if (cause == null || ((ResourceException) cause).getExtraErrorInfo() == null
                || ((ResourceException) cause).getExtraErrorInfo().getCode() == null) {
            return "";
        }
        return ((ResourceException) cause).getExtraErrorInfo().getCode();
    }
}
