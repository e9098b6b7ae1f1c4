/*
 * Turns Retrofit errors into the note module's own exception types, chosen by the kind of error,
 * and logs each message as a warning first. Network failures become NetworkException with a
 * localized message. HTTP failures whose body parses become InternalServerException. Conversion
 * failures become SysException. Any other kind tries to return the parsed ErrorEntry itself, with
 * a local message swapped in. Building an instance also registers a global RxJava error handler
 * that prints stack traces.
 */
package com.nd.ele.android.note.common;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.note.data.R;
import com.nd.ele.android.note.exception.InternalServerException;
import com.nd.ele.android.note.exception.LocalErrMessageWrapper;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.ele.android.note.exception.NoteBizException;
import com.nd.ele.android.note.exception.SysException;
import com.nd.ele.android.note.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {
    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    {
        // This runs for every new instance. RxJavaPlugins accepts only one handler and throws
        // IllegalStateException on a second registration, so later instances leave the first
        // handler in place.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {

                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // a handler is already registered; keep it
        }
    }


    @Override
    public Throwable handleError(RetrofitError error) {
        String errorMsg = error.getMessage();
        NoteLog.w("BasicErrorHandler#handleError()", "errorMsg=" + errorMsg);
        switch (error.getKind()) {
            case NETWORK:
                return new NetworkException(AppContextUtil.getString(R.string.ele_note_dat_network_error));
            case HTTP:
                // Without a response there is no body to parse, so this case ends in
                // NoteBizException carrying Retrofit's message.
                if (error.getResponse() != null) {
                    ErrorEntry errEntity = null;
                    try {
                        errEntity = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "error body could not be converted", e);
                    }
                    if (errEntity != null) {
                        return new InternalServerException(errEntity);
                    }
                }
                return new NoteBizException(error.getMessage());
            case CONVERSION:
                return new SysException(AppContextUtil.getString(R.string.ele_note_dat_data_error));
            case UNEXPECTED:
            default:
                // Any exception in this block is only logged. If parsing produced an ErrorEntry it
                // is still returned; otherwise the original message goes into a SysException.
                ErrorEntry err = null;
                try {
                    err = (ErrorEntry) error.getBodyAs(ErrorEntry.class);

                    String localErrMsg = LocalErrMessageWrapper.findLocalErrMessage(err.getCode());

                    // If the local lookup is empty, the entry keeps the server's own message.
                    if (!TextUtils.isEmpty(localErrMsg)) {
                        err.setMessage(localErrMsg);
                        errorMsg = localErrMsg;
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }

                if (err != null) {
                    return err;
                } else {
                    return new SysException(errorMsg);
                }

        }
    }
}
