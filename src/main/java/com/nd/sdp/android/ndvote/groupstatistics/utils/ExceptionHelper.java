/*
 * Turns request failures into text for the user. A DaoException whose extra error info has the
 * code VOTE/VI_FINISHED maps to a dedicated string. Anything else falls back to ExceptionUtils
 * with a common error string. getErrorMessage reads strings through the application context
 * obtained from AppFactory. The getGSErrorMessage pair uses the caller's context and wraps the
 * text in a BasicViewModel.Response with code -1.
 */
package com.nd.sdp.android.ndvote.groupstatistics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;
import com.nd.sdp.android.ndvote.util.ExceptionUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * @className: ExceptionHelper
 * @packageName: com.nd.sdp.android.ndvote.groupstatistics.utils
 * @description: 网络请求异常处理统一Helper
 */
public class ExceptionHelper {

    /**
     * A null exception or one without extra error info skips the code check and goes straight to
     * the fallback below.
     */
    public static String getErrorMessage(DaoException e) {
        String message = "";
        if (null != e && null != e.getExtraErrorInfo()) {
            if ("VOTE/VI_FINISHED".equals(e.getExtraErrorInfo().getCode())) {
                message = AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.ndvote_gs_vi_finished);
            }
        }

        if(TextUtils.isEmpty(message)){
            message = ExceptionUtils.getExceptionMessage(e, R.string.ndvote_common_error);
        }

        return message;
    }

    /**
     * 获取群组投票的错误提示
     * @param e           DaoException
     * @return message
     */
    public static BasicViewModel.Response getGSErrorMessage(Context context, Throwable e) {
        // Throwables that are not a DaoException skip the code lookup. The private overload
        // already applies the same fallback, so the check below mainly matters for other
        // throwables.
        String message = "";
        if (e instanceof DaoException) {
            message = getGSErrorMessage(context, (DaoException) e);
        }
        if(TextUtils.isEmpty(message)){
            message = ExceptionUtils.getExceptionMessage(e, R.string.ndvote_common_error);
        }
        return new BasicViewModel.Response(-1, message);
    }

    private static String getGSErrorMessage(Context context, DaoException e) {
        String message = "";
        if (null != e && null != e.getExtraErrorInfo()) {
            if ("VOTE/VI_FINISHED".equals(e.getExtraErrorInfo().getCode())) {
                message = context.getString(R.string.ndvote_gs_vi_finished);
            }
        }
        if(TextUtils.isEmpty(message)){
            message = ExceptionUtils.getExceptionMessage(e, R.string.ndvote_common_error);
        }
        return message;
    }


}
