package com.nd.module_im.common.utils;

import com.nd.android.exception.ExceptionReporter;
import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;

/**
 * Hands an error that the IM module caught on to the app's exception reporter.
 */
public final class CrashReportManager {
    private CrashReportManager() {
    }

    public static void postException(Throwable throwable) {
        try {
            BusinessException exception = new BusinessException("IM", "0", String.valueOf(throwable));
            exception.setLevel(ExcLevel.ERROR);
            exception.setErrorStack(throwable);
            ExceptionReporter.reportException(exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
