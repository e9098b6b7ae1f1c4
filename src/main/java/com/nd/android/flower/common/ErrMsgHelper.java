/*
 * Turns a DaoException into either an error-code string or a localized message. Codes starting
 * with PACK/ become flower_ string resource names, two codes are special-cased, and exceptions
 * without extra info are mapped from their status code.
 */
package com.nd.android.flower.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.flower.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ErrMsgHelper {

	/**
	 * Matches the first run of digits, which is taken as the daily limit.
	 */
	private static final String MAX_FLOWER_LIMIT_REGEX = "\\d+";

	private ErrMsgHelper() {
	}

	public static String getDaoExceptionErrCode(DaoException e) {
		if (e == null || e.getExtraErrorInfo() == null) {
			return "";
		}

		ExtraErrorInfo info = e.getExtraErrorInfo();
		String code = info.getCode();
		if (!TextUtils.isEmpty(code)) {
			// A code such as PACK/X becomes PACK_X; a null exception, missing extra info or an
			// empty code all give "".
			return code.replace("/", "_");
		}

		return "";
	}


	public static String getDaoExceptionErrMsg(Context context, DaoException e) {
		return getDaoExceptionErrMsg(context, e, R.string.flower_common_fail);
	}

	private static String getDaoExceptionErrMsg(Context context, DaoException e, int defaultMsgId) {
		// A null context yields "" instead of the default message.
		if (context == null) {
			return "";
		}

		return getDaoExceptionErrMsg(context, e, context.getString(defaultMsgId));
	}

	private static String getDaoExceptionErrMsg(Context context, DaoException e, String defaultMsg) {
		if (e == null) {
			return defaultMsg;
		}

		ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
		String unknowErr = context.getString(R.string.flower_unknow_err);
		// flower errorCode
		if (extraErrorInfo != null) {
			String code = extraErrorInfo.getCode();
			// 服务不可用时直接返回服务端信息
			if ("PACK/OUT_OF_SERVICE".equals(code)) {
				// Service-unavailable errors show the server's own message verbatim.
				return extraErrorInfo.getMessage();
			}
			// 达到上限
			if ("PACK/FLOWER_AMOUNT_EXCEED_DAY_LIMIT".equals(code)) {
				Pattern pattern = Pattern.compile(MAX_FLOWER_LIMIT_REGEX);
				Matcher matcher = pattern.matcher(extraErrorInfo.getMessage());
				if(matcher.find()){
					// For a message containing "limit 10", "10" is formatted into the limit
					// string; without digits this falls through to the resource lookup.
					String limitNum = extraErrorInfo.getMessage().substring(matcher.start(), matcher.end());
					return String.format(Locale.US, context.getString(R.string.FLOWER_AMOUNT_EXCEED_DAY_LIMIT), limitNum);
				}
			}
			if (!TextUtils.isEmpty(code)) {
				// PACK/开头的错误码加上flower_前缀，用于查找字符串资源
				if (code.startsWith("PACK/")) {
					// PACK/FOO becomes flower_PACK/FOO, and then resource name flower_PACK_FOO; if
					// no such string exists the unknown-error text is joined to the prefixed code.
					code = "flower_" + code;
				}
				int strId = getStrIdByName(context, code.replace("/", "_"));
				defaultMsg = strId == 0 ?  unknowErr + code : context.getString(strId);
			}
		} else { // WAF error code
			// Status codes not listed below keep the default message.
			int status = e.getStatus().getCode();
			if (status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
				defaultMsg = context.getString(R.string.waf_status_network_connection_failed);
			} else if (status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
				defaultMsg = context.getString(R.string.waf_status_network_connection_timeout);
			} else if (status == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
				defaultMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (status == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				defaultMsg = context.getString(R.string.waf_status_unknown_error);
			}
		}
		return defaultMsg;
	}

	public static int getStrIdByName(Context context, String strName){
		if (context == null || TextUtils.isEmpty(strName)) {
            return 0;
        }
		// getIdentifier returns 0 when no string resource has this name.
		return context.getResources().getIdentifier(strName, "string", context.getPackageName());
	}
}
