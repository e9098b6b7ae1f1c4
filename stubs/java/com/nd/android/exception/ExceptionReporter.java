// Stand-in for the maker's exception report SDK (com.nd.android.exception): its report server can't be had, so a
// report goes to the log.
package com.nd.android.exception;

import android.util.Log;

public class ExceptionReporter {
    public static boolean reportException(BusinessException exception) {
        Log.e("ExceptionReporter", exception.toString(), exception.getErrorStack());
        return true;
    }
}
