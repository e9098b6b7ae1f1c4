/*
 * An ErrorHandler that hands back each RetrofitError unchanged, so callers receive Retrofit's own
 * error type.
 */
package com.nd.hy.android.share.request.common;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RetrofitErrorHandler implements ErrorHandler {

    @Override public Throwable handleError(RetrofitError cause) {
        return cause;
    }
}
