/*
 * Logs a throwable's message under a tag built from a flag and an optional text.
 */
package com.nd.brametra.common.sdk.utils;

import com.nd.brametra.common.sdk.loghepler.CloudLogger;

/**
 * 异常日志记录
 */

public class ThrowableLogUtils {


    public static void exception(String flg, Throwable throwable) {
        // The empty msg makes the tag the flag followed by a trailing space.
        exception(flg, "", throwable);

    }

    public static void exception(String flg, String msg, Throwable throwable) {
        // A null throwable logs nothing at all.
        if (throwable == null) {
            return;
        }
        String throwableMsg = throwable.getMessage();
        CloudLogger.i(flg + " " + msg, throwableMsg);

    }


}
