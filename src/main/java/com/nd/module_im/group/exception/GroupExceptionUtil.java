package com.nd.module_im.group.exception;

import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;

/**
 * The text that a failed group operation shows: the error's own message, else the given default.
 */
public final class GroupExceptionUtil {
    private GroupExceptionUtil() {
    }

    public static String getExceptionMessage(Throwable throwable, String defaultMessage) {
        String message = throwable == null ? null : throwable.getMessage();
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }

    public static String getExceptionMessage(Throwable throwable, int defaultMessageId) {
        return getExceptionMessage(throwable, IMGlobalVariable.getContext().getString(defaultMessageId));
    }
}
