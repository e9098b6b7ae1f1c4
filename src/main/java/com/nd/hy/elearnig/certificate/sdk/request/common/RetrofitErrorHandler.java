package com.nd.hy.elearnig.certificate.sdk.request.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.request.exception.BizException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * Maps Retrofit failures to exceptions that carry user-facing messages. An HTTP error body that
 * parses as ErrorEntry is returned as the Throwable itself.
 */
public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler(){
        // The logging handler is registered only when none is registered yet, so an existing
        // handler is kept.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Log.e("eleCertificateComponet", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // a handler is already registered; keep it
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {

        switch (cause.getKind()) {
            case CONVERSION:
                return new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_ctf_data_error_tips));
            case NETWORK:
                return new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_ctf_net_error_tips));
            // Covers every kind except CONVERSION and NETWORK.
            default:
                ErrorEntry e = null;
                try {
                    // getBodyAs can throw, or can yield null for an empty body. In both cases the
                    // result is a BizException with Retrofit's message.
                    e = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                } catch (Exception ignored) {
                    // body is not an ErrorEntry; fall back to a generic exception
                }
                if (e != null)
                    return e;
                return new BizException(cause.getMessage());
        }
    }
}
