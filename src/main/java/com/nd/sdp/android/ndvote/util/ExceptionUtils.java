package com.nd.sdp.android.ndvote.util;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The message of a failed request to show a person: the vote service's own message of a DaoException, else the
 * given default text.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static String getExceptionMessage(Throwable e, int defaultMessageResId) {
        if (e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null) {
            String message = ((DaoException) e).getExtraErrorInfo().getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return AppFactory.instance().getIApfApplication().getApplicationContext().getString(defaultMessageResId);
    }
}
