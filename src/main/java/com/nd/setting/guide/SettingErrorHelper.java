/*
 * Turns exceptions, mainly DaoException, into user-facing messages. An error code from the
 * exception's extra info is mapped to a string resource named "SETTING_" plus the code, with
 * slashes replaced by underscores. When no such resource exists, the supplied or default message
 * is used instead. Without extra info, four network status codes map to fixed network strings.
 * Public methods get the application context through AppFactory and chain down to the private
 * overloads that take a context. show() displays the result as a toast and swallows any exception.
 */
package com.nd.setting.guide;

import android.content.Context;
import android.text.TextUtils;

import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.sdp.nd.social.settingui.R;

/**
 * 错误信息帮助类
 */
public class SettingErrorHelper {

    //错误信息的前缀
    private static final String PREFIX = "SETTING_";
    //默认错误信息
    private static final int DEFAULT_MSG_ID = R.string.SETTING_DEFAULT_ERROR;

    /**
     * Yields a code only for a DaoException carrying extra error info; every other case, including
     * null, gives "".
     */
    public static String getExceptionErrCode(Exception ex) {
        if(ex != null && ex instanceof DaoException) {
            DaoException exp = (DaoException) ex;
            if(exp.getExtraErrorInfo() != null) {
                return exp.getExtraErrorInfo().getCode();
            }
        }
        return "";
    }

    /**
     * 获取error code
     *
     * @param de 为DaoException对象
     */
    public static String getDaoExceptionErrCode(DaoException de) {
        if (de != null && (de instanceof DaoException) && de.getExtraErrorInfo() != null) {
            return de.getExtraErrorInfo().getCode();
        }
        return "";
    }

    /**
     * Null or non-DaoException throwables get the default error text.
     */
    public static String getThrowableErrorMsg(Throwable e) {
        if(e!=null && e instanceof  DaoException) {
            return getDaoExceptionErrMsg((DaoException)e);
        }
        return getContext().getString(DEFAULT_MSG_ID);
    }
    public static String getThrowableErrorMsg(Throwable e, int defaultResId) {
        if(e!=null && e instanceof  DaoException) {
            return getDaoExceptionErrMsg((DaoException)e, defaultResId);
        }
        return getContext().getString(defaultResId);
    }

    /**
     * Unlike getThrowableErrorMsg, an invalid defaultResId is caught here and falls back to the
     * default error text.
     */
    public static String getExceptionErrorMsg(Exception e, int defaultResId) {
        if(e!=null && e instanceof  DaoException) {
            return getDaoExceptionErrMsg((DaoException)e, defaultResId);
        }
        try {
            return getContext().getString(defaultResId);
        } catch (Exception daoException) {
            return getContext().getString(DEFAULT_MSG_ID);
        }
    }


    /**
     * 获取DaoException的error msg
     */
    public static String getDaoExceptionErrMsg(DaoException de) {
        return getDaoExceptionErrMsg(getContext(), de, DEFAULT_MSG_ID);
    }

    /**
     * 获取DaoException的error msg
     */
    public static String getDaoExceptionErrMsg(DaoException de, int defaultResID) {
        return getDaoExceptionErrMsg(getContext(), de, defaultResID);
    }

    /**
     * 获取DaoException的error msg
     */
    private static String getDaoExceptionErrMsg(Context context, DaoException de, int defaultResID) {
        // A null context, from a failing AppFactory lookup, yields "".
        if (context == null) {
            return "";
        }
        try {
            // The resource id is first turned into text; if that lookup throws, the result is
            // null, not a message.
            return getDaoExceptionErrMsg(context, de, context.getString(defaultResID));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getErrorMsg(String errorCode, String defaultDescription) {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        // An empty default is replaced by the generic error text, and a matching code resource
        // then overrides either one.
        String description = TextUtils.isEmpty(defaultDescription) ? context.getString(DEFAULT_MSG_ID) : defaultDescription;
        description = getStringByErrorCode(getContext(), errorCode, description);
        return description;
    }

    /**
     * 获取DaoException的error msg
     */
    private static String getDaoExceptionErrMsg(Context context, DaoException de, String defaultDescription) {
        // With no exception, the given default is returned unchanged.
        if (null == de) {
            return defaultDescription;
        }
        String description = defaultDescription;
        ExtraErrorInfo extraErrorInfo = de.getExtraErrorInfo();
        if (extraErrorInfo != null) {
            // With extra info, only the code lookup is tried, and the default is kept when no
            // resource matches.
            description = getStringByErrorCode(context, extraErrorInfo.getCode(), defaultDescription);
        } else {
            // Without extra info, only the four statuses below have messages; any other status
            // keeps the default.
            int code = de.getStatus().getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                description = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                description = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                description = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                description = context.getString(R.string.waf_status_unknown_error);
            }
        }
        // Covers an empty default or an empty resource string by falling back to the generic
        // message.
        if (TextUtils.isEmpty(description)) {
            description = context.getString(DEFAULT_MSG_ID);
        }
        return description;
    }


    /**
     * 通过错误码获取消息
     */
    private static String getStringByErrorCode(Context context, String code, String description) {
        if (!TextUtils.isEmpty(code)) {
            // E.g. code "UC/AUTH" becomes resource name "SETTING_UC_AUTH", while a code already
            // starting with "SETTING_" gets no second prefix.
            code = code.replace("/", "_");
            StringBuilder sb = new StringBuilder();
            if (!code.startsWith(PREFIX)) {
                sb.append(PREFIX);
            }
            sb.append(code);
            // Zero means no string resource has that name, so the description is left as passed
            // in.
            int resId = getStrIdByName(context, sb.toString());
            if (resId != 0) {
                description = context.getString(resId);
            }

        }
        return description;
    }

    /**
     * 获取string.xml中文件名对应的id
     */
    public static int getStrIdByName(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            // Looks up the name among the app package's string resources; getIdentifier returns 0
            // when none matches.
            return context.getResources().getIdentifier(name, "string",
                    context.getPackageName());
        }
        return 0;
    }

    private static Context getContext() {
        try {
            // Returns null rather than throwing if AppFactory cannot supply a context.
            return AppFactory.instance().getApplicationContext();
        } catch (Exception e) {
            return null;
        }
    }

    public static void show(Throwable e) {
        try {
            // Any failure while building or showing the message is swallowed, so callers never see
            // an exception from here.
            ToastHelper.show(getThrowableErrorMsg(e));
        } catch (Exception E) {
        }
    }

    public static void show(Throwable e, int defaultResID) {
        try {
            ToastHelper.show(getThrowableErrorMsg(e, defaultResID));
        } catch (Exception E) {
        }
    }

}
