package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.module_im.R;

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
}
