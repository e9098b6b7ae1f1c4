/*
 * Chooses how a failure is shown to the user, either as a state view on a StateViewManager or as a
 * toast. It also classifies exceptions by error kind, business code or HTTP status, reading the
 * values that CommonRetrofitErrorHandler puts into CommonBizException.
 */
package com.nd.hy.ele.common.widget.util;

import android.text.TextUtils;

import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.hy.ele.common.widget.model.CommonEmptyDataException;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.RetrofitError;

public class ErrorHandlerUtil {

    public static void handlerErrorView(Throwable throwable, StateViewManager stateViewManager) {
        if (stateViewManager == null) {
            return;
        }
        // The network kind is checked before the code, so a network failure shows the network view
        // whatever its code. Known codes get the load-failure view; any other code, including
        // CODE_UNKNOWN, gets the business-failure view. Both views show the exception's display
        // message.
        if (throwable instanceof CommonBizException) {
            CommonBizException exception = (CommonBizException) throwable;
            if (RetrofitError.Kind.NETWORK == exception.getErrorKind()) {
                stateViewManager.showNetWorkFail();
            } else if (isKnownCode(exception.getCode())){
                stateViewManager.showLoadFail(null,
                        AppContextUtils.getContext().getString(R.string.esv_load_fail_text1),
                        exception.getMessage(),
                        AppContextUtils.getContext().getString(R.string.esv_load_fail_retry));
            } else {
                stateViewManager.showBusinessFail(null,
                        AppContextUtils.getContext().getString(R.string.esv_business_fail_text1),
                        exception.getMessage(),
                        AppContextUtils.getContext().getString(R.string.esv_load_fail_retry));
            }
        }else if(throwable instanceof CommonEmptyDataException){
            // When a message is present, it replaces the default empty-state text.
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                stateViewManager.showEmpty(null, throwable.getMessage(), null);
            }else{
                stateViewManager.showEmpty();
            }
        }  else {
            // Any other throwable, including null, falls back to the default load-failure view.
            stateViewManager.showLoadFail();
        }
    }

    public static void showErrorToast(Throwable throwable) {
        if (throwable instanceof CommonBizException) {
            CommonBizException exception = (CommonBizException) throwable;
            ToastUtil.showShort(exception.getDisplayMessage());
        } else {
            ToastUtil.showShort(R.string.esv_fail_unknown_error);
        }
    }

    public static boolean isKnownCode(String code ) {
        // Null or empty codes are never known. Matching is by substring, so a code such as
        // ORDER_NOT_FOUND counts as known.
        return TextUtils.isEmpty(code) ? false : (
                        code.contains("INVALID_ARGUMENT") ||
                        code.contains("INTERNAL_SERVER_ERROR") ||
                        code.contains("NOT_FOUND") ||
                        code.contains("ACCESS_DENIED") ||
                        code.contains("UNAUTHORIZED"));
    }

    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof CommonBizException && RetrofitError.Kind.NETWORK == ((CommonBizException)throwable).getErrorKind();
    }

    public static boolean is404(Throwable throwable) {
        // The status stays 0 for exceptions built through the shorter constructors, so those are
        // never reported as 404.
        return throwable instanceof CommonBizException && 404 == ((CommonBizException)throwable).getHttpCode();
    }
}
