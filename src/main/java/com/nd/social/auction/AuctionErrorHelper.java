/*
 * Turns failures into error codes and user-facing messages. For a DaoException with extra error
 * info, the server code is looked up as a string resource named "AUCTION_" plus the code with
 * slashes turned into underscores. Without extra info, four known network status codes map to
 * fixed status strings. Anything else falls back to a caller-given resource or the common auction
 * error text. The application context is fetched from AppFactory on each call, and show() swallows
 * any exception from lookup or toast.
 */
package com.nd.social.auction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.utils.ToastUtils;

/**
 * 记录错误码帮助类
 *
 */
public class AuctionErrorHelper {
    /**
     * Added to a code only when the code does not already start with it.
     */
    private final static String PREFIX = "AUCTION_";
    private final static int DEFAULT_MSG_ID = R.string.AUCTION_COMMON_ERROR;

    /**
     * Yields an empty string unless the exception is a DaoException carrying extra error info.
     */
    public static String getExceptionErrCode(Exception e) {
        String errCode = "";
        if (e != null && e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                errCode = extraErrorInfo.getCode();
            }
        }
        return errCode;
    }

    public static String getDaoExceptionErrCode(DaoException daoException) {
        String errCode = "";
        if (daoException != null && daoException instanceof DaoException) {
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                errCode = extraErrorInfo.getCode();
            }
        }
        return errCode;
    }

    public static String getThrowableErrorMsg(Throwable e) {
        String result = "";
        Context context = getContext();
        if (e != null && e instanceof DaoException) {
            result = getDaoExceptionErrMsg((DaoException) e);
        } else {
            // Any throwable that is not a DaoException, including null, gets the common error
            // text.
            result = context.getString(DEFAULT_MSG_ID);
        }
        return result;
    }

    public static String getThrowableErrorMsg(Throwable e, int defaultResId) {
        String result = "";
        Context context = getContext();
        if (e != null && e instanceof DaoException) {
            result = getDaoExceptionErrMsg((DaoException) e, defaultResId);
        } else {
            // Non-DaoException throwables get the caller's resource text instead of the common
            // one.
            result = context.getString(defaultResId);
        }
        return result;
    }

    public static String getExceptionErrorMsg(Exception e) {
        return getExceptionErrorMsg(e, DEFAULT_MSG_ID);
    }

    public static String getExceptionErrorMsg(Exception e, int defaultResId) {
        String result = "";
        if (e != null && e instanceof DaoException) {
            result = getDaoExceptionErrMsg((DaoException) e, defaultResId);
        } else {
            // If resolving the caller's resource throws, the common message is used instead.
            try {
                Context context = getContext();
                result = context.getString(defaultResId);
            } catch (Exception e1) {
                result = getContext().getString(DEFAULT_MSG_ID);
            }
        }
        return result;
    }

    public static String getDaoExceptionErrMsg(DaoException daoException) {
        return getDaoExceptionErrMsg(getContext(), daoException, DEFAULT_MSG_ID);
    }

    public static String getDaoExceptionErrMsg(DaoException daoException, int defaultResId) {
        return getDaoExceptionErrMsg(getContext(), daoException, defaultResId);
    }

    private static String getDaoExceptionErrMsg(Context context, DaoException daoException, int defaultResId) {
        // Without an application context no resource can be read, so an empty string is returned.
        if (context == null) {
            return "";
        }
        String defaultMsg = context.getString(defaultResId);
        return getDaoExceptionErrMsg(context, daoException, defaultMsg);
    }

    public static String getErrorMsg(String errorCode, String defaultMsg) {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(defaultMsg)) {
            // An empty default is replaced by the common error text before the code lookup.
            defaultMsg = context.getString(DEFAULT_MSG_ID);
        }
        return getStringByErrorCode(getContext(), errorCode, defaultMsg);
    }

    private static String getDaoExceptionErrMsg(Context context, DaoException daoException, String defaultMsg) {
        String result = defaultMsg;
        if (daoException == null) {
            return result;
        }
        ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
        if (extraErrorInfo != null) {
            String code = extraErrorInfo.getCode();
            // The server code picks the message; when no matching resource exists, the default is
            // kept.
            result = getStringByErrorCode(context, code, result);
        } else {
            // With no extra info, only the four listed status codes change the message; any other
            // status keeps the default.
            int code = daoException.getStatus().getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                result = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                result = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                result = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                result = context.getString(R.string.waf_status_unknown_error);
            }
        }
        // An empty result, from an empty default or resource, becomes the common error text.
        return TextUtils.isEmpty(result) ? context.getString(DEFAULT_MSG_ID) : result;
    }

    private static String getStringByErrorCode(Context context, String code, String defaultMsg) {
        if (!TextUtils.isEmpty(code)) {
            // E.g. "SHOP/NOT_FOUND" becomes "SHOP_NOT_FOUND", then "AUCTION_SHOP_NOT_FOUND"; a
            // code already starting with "AUCTION_" gets no second prefix.
            code = code.replace("/", "_");
            StringBuilder sb = new StringBuilder();
            if (!code.startsWith(PREFIX)) {
                sb.append(PREFIX);
            }
            sb.append(code);
            int strId = getStrIdByName(context, sb.toString());
            // getIdentifier returns 0 when no resource has that name, so the default message
            // stays.
            if (strId != 0) {
                defaultMsg = context.getString(strId);
            }
        }
        return defaultMsg;
    }

    public static int getStrIdByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // Resolves a string resource by name at runtime within the app's own package.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    private static Context getContext() {
        try {
            // Any exception from AppFactory yields null, which the callers above treat as no
            // context.
            return AppFactory.instance().getApplicationContext();

        } catch (Exception e) {
            return null;
        }
    }

    public static void show(Throwable e) {
        try {
            // Any exception while building or toasting the message is swallowed, and nothing is
            // shown.
            String errMsg = getThrowableErrorMsg(e);
            ToastUtils.show(errMsg);
        } catch (Exception e1) {
        }
    }

    public static void show(Throwable e, int defaultResId) {
        try {
            String errMsg = getThrowableErrorMsg(e, defaultResId);
            // The default resource id goes to ToastUtils as well as to the message lookup.
            ToastUtils.show(errMsg, defaultResId);
        } catch (Exception e1) {
        }
    }

}
