/*
 * Classifies service errors by their server code and maps a DaoException onto an Rx subscriber
 * callback. handleException returns true only when it has passed the server's message on as a
 * BizException through onError.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Subscriber;

/**
 * 错误异常处理
 */
public class ErrorHandleUtils {

    private ErrorHandleUtils() {

    }

    public static final boolean isNotFoundError(ErrorEntry errorEntry) {
        // A null entry or a null code gives false; the match is exact and case-sensitive.
        return errorEntry != null && errorEntry.getCode() != null && errorEntry.getCode().contentEquals("WAF/NOT_FOUND");
    }
    /**
     * {"code":"UC/AUTH_INVALID_TOKEN_BE_KICKED"} 处理
     *
     * @param exception
     *
     * @return
     */
    public static final boolean isTokenBeKicked(DaoException exception) {
        if (exception != null && exception.getExtraErrorInfo() != null) {
            String code = exception.getExtraErrorInfo().getCode();
            return TextUtils.equals("UC/AUTH_INVALID_TOKEN_BE_KICKED", code);
        }
        return false;
    }

    public static final boolean handleException(Exception exception, Subscriber subscriber) {
        if (exception instanceof DaoException && subscriber != null) {
            DaoException daoException = (DaoException) exception;
            if (isTokenBeKicked(daoException)) {
                // A kicked-out session is ended quietly with onCompleted instead of an error, yet
                // the method still returns false.
                subscriber.onCompleted();
            } else {
                ExtraErrorInfo errorInfo = daoException.getExtraErrorInfo();
                if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getMessage())) {
                    subscriber.onError(new BizException(errorInfo.getMessage()));
                    return true;
                }
            }
        }
        // False also covers non-Dao exceptions, a null subscriber and errors without a message; in
        // those cases the subscriber is left untouched.
        return false;
    }

}
