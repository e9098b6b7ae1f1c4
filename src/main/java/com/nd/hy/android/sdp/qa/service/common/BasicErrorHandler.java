/*
 * Turns Retrofit failures into the exception the app sees. Network and conversion errors become
 * BizException with a localized hint. Other errors become the server's ErrorEntry, with a local
 * message swapped in when the code has one.
 */
package com.nd.hy.android.sdp.qa.service.common;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.exception.LocalErrMessageWrapper;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {

    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable ex;
        switch (cause.getKind()) {
            case NETWORK:
                // The kind is stored so callers can tell network failures from parse failures via
                // getErrorKind.
                ex = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                break;
            case CONVERSION:
                ex = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_qa_data_parse_err_hint));
                break;
            default:
                // The Retrofit message is the fallback if the body cannot be read as an
                // ErrorEntry.
                String message = cause.getMessage();
                ErrorEntry errorParse = null;
                try {
                    errorParse = ((ErrorEntry) cause.getBodyAs(ErrorEntry.class));
                    // A null body makes getCode throw, which the catch absorbs, leaving errorParse
                    // null.
                    String localMessage = LocalErrMessageWrapper.findLocalErrMessage(errorParse.getCode());
                    if (!TextUtils.isEmpty(localMessage)) {
                        message = localMessage;
                        errorParse.setMessage(localMessage);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                // errorParse is returned even when the local lookup failed after parsing, keeping
                // the server's own message.
                if (errorParse != null) {
                    ex = errorParse;
                } else {
                    ex = new BizException(message);
                }
                break;
        }
        return ex;
    }
}
