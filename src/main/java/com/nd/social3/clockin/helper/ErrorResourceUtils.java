/*
 * Turns a DaoException into a user-facing message. A server error carrying a code is mapped to a
 * localized string named after a module prefix and the code, falling back to the server's own
 * message. Without server error info, four known connection statuses map to waf_status strings,
 * and any other status yields null.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;

public class ErrorResourceUtils {

    /**
     * 根据context，异常信息，模块前缀获取错误信息对应i18N信息
     *
     * @param ctx
     * @param e
     * @param strPrefix
     * @return 优先i18N匹配的指定前缀，如果未找到，则默认为接口返回的服务文字，如果也都找不到，就用客户端定义的错误文字
     */
    public static String getErrorMessage(Context ctx, DaoException e, String strPrefix) {
        // Stays null unless one of the branches below assigns it; null context or exception also
        // gives null.
        String strResourceString = null;
        int resourceId = -1;
        if (ctx == null || e == null) {
            return null;
        }

        ExtraErrorInfo extraInfo = e.getExtraErrorInfo();
        if (extraInfo != null) {
            // The server's message is the fallback and is replaced only when a matching string
            // resource exists.
            strResourceString = extraInfo.getMessage();
            String strCode = extraInfo.getCode();

            if (!StringUtils.isEmpty(strCode)) {
                if(strCode.indexOf("/") != -1) {
                    // Uses the part after the first "/". Example: prefix "clockin" and code
                    // "CLOCKIN/NOT_FOUND" give "clockin_NOT_FOUND", looked up as
                    // "clockin_not_found". A code without "/" keeps the server message.
                    String strResPrefix = strPrefix + "_" + strCode.substring(strCode.indexOf("/") + 1, strCode.length());
                    resourceId = getResourceIdByName(ctx, strResPrefix);
                    // getIdentifier returns 0 when no resource matches, so only a positive id
                    // replaces the message.
                    if (resourceId > 0) {
                        strResourceString = ctx.getString(resourceId);
                    }
                }
            }
        } else {
            // Status codes other than the four listed leave the result null.
            Status status = e.getStatus();
            if (status.getCode() == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                strResourceString = ctx.getString(R.string.waf_status_network_connection_failed);
            } else if (status.getCode() == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                strResourceString = ctx.getString(R.string.waf_status_network_connection_timeout);
            } else if (status.getCode() == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                strResourceString = ctx.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (status.getCode() == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                strResourceString = ctx.getString(R.string.waf_status_unknown_error);
            }
        }
        return strResourceString;
    }

    public static int getResourceIdByName(Context ctx, String sName) {
        if (ctx == null || TextUtils.isEmpty(sName)) {
            return 0;
        }

        // Lowercasing with Locale.ROOT keeps names stable under locales such as Turkish, where
        // default lowercasing of "I" gives a dotless i and the lookup would miss.
        return ctx.getResources().getIdentifier(sName.toLowerCase(Locale.ROOT), "string", ctx.getPackageName());
    }
}
