/*
 * Turns DaoException failures from REST calls into user-facing error strings. A server error code
 * such as "MBLOG/X" is rewritten into a resource name ("MBLOG_X", "WEIBO_INTERACTION_X" or
 * "WEIBO_SDKCENSOR_X") and looked up as a string resource by name. When the exception has no
 * server error info, a few platform status codes map to fixed network or cancel messages. The
 * public overloads fill in a default message and the withCode flag, then all call one private
 * worker. The nested classes only hold server error code names.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.android.censorsdk.utils.CensorCheckUtil;
import com.nd.android.weiboui.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrMsgHelper {

	/**
	 * These codes are compared in their raw slash form, before any rewriting, to decide whether
	 * the raw code may be appended to the message.
	 */
	public static final String MBLOG_OUT_OF_SERVICE = "MBLOG/OUT_OF_SERVICE";
	public static final String INTERACTION_OUT_OF_SERVICE = "INTERACTION/OUT_OF_SERVICE";

	public static class MicroblogErrDefine {
		public static final String ACT_CS_SESSION_NG = "ACT_CS_SESSION_NG"; //session获取失败
		public static final String MBLOG_INVALID_ARGUMENT = "MBLOG_INVALID_ARGUMENT"; //参数错误
		public static final String MBLOG_MICROBLOG_NOT_EXIST = "MBLOG_MICROBLOG_NOT_EXIST"; //微博不存在
		public static final String MBLOG_USER_FOLLOWED = "MBLOG_USER_FOLLOWED"; //用户已经是微群成员
		public static final String MBLOG_USER_NOT_FOLLOWED = "MBLOG_USER_NOT_FOLLOWED"; //用户不是微群成员
		public static final String MBLOG_ALREADY_EXIST = "MBLOG_ALREADY_EXIST"; //微博已经关联至话题
		public static final String MBLOG_USER_NOT_EXIST = "MBLOG_USER_NOT_EXIST"; //用户不存在
		public static final String MBLOG_USER_ACCESS_DENIED = "MBLOG_USER_ACCESS_DENIED"; //用户无权限
		public static final String MBLOG_USER_DEL_MICROBLOG = "MBLOG_USER_DEL_MICROBLOG"; //删除无权限
		public static final String MBLOG_GROUP_NOT_FOUND = "MBLOG_GROUP_NOT_FOUND"; //微群不存在
		public static final String MBLOG_GROUP_USER_NOT_FOUND = "MBLOG_GROUP_USER_NOT_FOUND"; //微群成员不存在
		public static final String MBLOG_MICROBLOG_STATUS_NOT_NORMAL = "MBLOG_MICROBLOG_STATUS_NOT_NORMAL"; //	 微博状态不为正常
		public static final String MBLOG_AUTH_INVALID_TOKEN = "MBLOG_AUTH_INVALID_TOKEN"; //	 invalid token
		public static final String MBLOG_NOT_CURRENT_UID = "MBLOG_NOT_CURRENT_UID"; //	 uid不是当前的uid
		public static final String MBLOG_USER_NOT_LOGIN = "MBLOG_USER_NOT_LOGIN"; //	 用户未登录
		public static final String MBLOG_CONTAIN_SENSITIVE_WORD = "MBLOG_GET_MICROBLOG_INFO_FAILURE"; //	 包含敏感词
		public static final String MBLOG_KEYWORD_EXIST = "MBLOG_INVALID_ARGUMENT"; //	 关键字已存在
		public static final String MBLOG_USER_PUBLISH_DENIED = "MBLOG_USER_PUBLISH_DENIED";//没有发布权限 可能是圈子禁言等
        public static final String MBLOG_COMMUNITY_UNAVAILABLE = "MBLOG_COMMUNITY_UNAVAILABLE";
        public static final String MBLOG_UNAUTH_DEL = "MBLOG_UNAUTH_DEL";
        public static final String MBLOG_UNIT_SQUARE_UNAVAILABLE = "MBLOG_UNIT_SQUARE_UNAVAILABLE";
        public static final String MBLOG_UNAUTH_VIEW = "MBLOG_UNAUTH_VIEW";
        public static final String MBLOG_SERVICE_NOT_EXIST = "MBLOG_SERVICE_NOT_EXIST";//系统错误
        public static final String MBLOG_UNAUTH_ACCESS = "MBLOG_UNAUTH_ACCESS";
		public static final String MBLOG_GET_MICROBLOG_INFO_FAILURE = "MBLOG_GET_MICROBLOG_INFO_FAILURE";

	}

	public static class InteractionErrDefine {
		public static final String INTERACTION_SERVICE_NOT_FOUND = "INTERACTION_SERVICE_NOT_FOUND";
		public static final String INTERACTION_DELETE_COMMENT_PERMISSION_DENIED = "INTERACTION_DELETE_COMMENT_PERMISSION_DENIED";
		public static final String INTERACTION_INTERACTION_EXISTS = "INTERACTION_INTERACTION_EXISTS";
		public static final String INTERACTION_INVALID_ARGUMENT = "INTERACTION_INVALID_ARGUMENT";
		public static final String INTERACTION_SENSITIVE_WORDS = "INTERACTION_SENSITIVE_WORDS";
		public static final String INTERACTION_COMMENT_NOT_FOUND = "INTERACTION_COMMENT_NOT_FOUND";
		public static final String INTERACTION_NOT_CURRENT_USER = "INTERACTION_NOT_CURRENT_USER";
		public static final String INTERACTION_AUTH_INVALID_TOKEN = "INTERACTION_AUTH_INVALID_TOKEN";
		public static final String INTERACTION_MNG_INTERFACE_ACCESS_DENIED = "INTERACTION_MNG_INTERFACE_ACCESS_DENIED";
		public static final String INTERACTION_COMMENT_EXISTS = "INTERACTION_COMMENT_EXISTS";
		public static final String INTERACTION_REQUIRE_ARGUMENT = "INTERACTION_REQUIRE_ARGUMENT";
		public static final String INTERACTION_USER_PUBLISH_FORBIDDEN = "INTERACTION_USER_PUBLISH_FORBIDDEN";
		public static final String INTERACTION_SENSITIVE_WORD_EXISTS = "INTERACTION_SENSITIVE_WORD_EXISTS";
		public static final String INTERACTION_IRT_TYPE_NOT_SUPPORT = "INTERACTION_IRT_TYPE_NOT_SUPPORT";
		public static final String INTERACTION_INTERACTION_NOT_FOUND = "INTERACTION_INTERACTION_NOT_FOUND";
		public static final String INTERACTION_USER_NOT_LOGIN = "INTERACTION_USER_NOT_LOGIN";
		public static final String INTERACTION_USER_ACCESS_FORBIDDEN = "INTERACTION_USER_ACCESS_FORBIDDEN";
	}

	/**
	 * Returns the code in resource-name form, or "" when there is no exception, no extra info or
	 * an empty code. For example, "INTERACTION/COMMENT_NOT_FOUND" becomes
	 * "WEIBO_INTERACTION_COMMENT_NOT_FOUND".
	 */
	public static String getDaoExceptionErrCode(DaoException daoException) {
		if (daoException == null || daoException.getExtraErrorInfo() == null) {
			return "";
		}
		ExtraErrorInfo errorInfo = daoException.getExtraErrorInfo();
		String daoExCode = errorInfo.getCode();
		if (TextUtils.isEmpty(daoExCode)) {
			return "";
		}
		if (daoExCode.startsWith("INTERACTION/")) {
			return daoExCode.replace("INTERACTION/", "WEIBO_INTERACTION_");
		} else
			return daoExCode.replace("/", "_");
	}

	public static String getDaoExceptionErrMsg(Context context, DaoException daoException) {
		// Defaults to the unknown-error string and appends the raw code when it applies.
		return getDaoExceptionErrMsg(context, daoException, R.string.weibo_unknown_err, true);
	}

	public static String getDaoExceptionErrMsg(Context context, DaoException daoException, int defStrId) {
		return getDaoExceptionErrMsg(context, daoException, defStrId, true);
	}

	public static String getDaoExceptionErrMsg(Context context, DaoException daoException, String defStr) {
		return getDaoExceptionErrMsg(context, daoException, defStr, true);
	}

	public static String getDaoExceptionErrMsg(Context context, DaoException daoException, int defStrId, boolean withCode) {
		// With no context no string can be loaded, so the result is "" rather than the default
		// message.
		if (context == null) {
			return "";
		}
		String defStr = context.getString(defStrId);
		return getDaoExceptionErrMsg(context, daoException, defStr, withCode);
	}

	/**
	 *
	 * @param defStr the default err msg
	 */
	private static String getDaoExceptionErrMsg(Context context, DaoException daoException, String defStr, boolean withCode) {
		// A null exception yields the default message unchanged.
		if (context == null || daoException == null) {
			return defStr;
		}
		ExtraErrorInfo errorInfo = daoException.getExtraErrorInfo();
        String errorMsg = defStr;
		int code = 0;
		if (errorInfo != null) {
            //处理敏感词
			String censorMsg = CensorCheckUtil.resolveDaoException(daoException,context);
			if (!TextUtils.isEmpty(censorMsg)) {
				return censorMsg;
			}
			String daoExCode = errorInfo.getCode();
			if (!TextUtils.isEmpty(daoExCode)) {
				String uiErrCode;
				if (daoExCode.startsWith("INTERACTION/")) {
					uiErrCode = daoExCode.replace("INTERACTION/", "WEIBO_INTERACTION_");
				} else if(daoExCode.startsWith("SDKCENSOR/")) {
					uiErrCode = daoExCode.replace("SDKCENSOR/", "WEIBO_SDKCENSOR_");
				}else {
					uiErrCode = daoExCode.replace("/", "_");
				}
				// A zero id means no string resource carries that name.
				int id = getStrIdByName(context, uiErrCode);
				if (id == 0) {//出错码没有匹配的错误描述
					// With no matching resource, the raw code is appended only when withCode is set,
					// the server message is empty and the code is not an out-of-service code. Example:
					// "MBLOG/FOO" with no message gives defStr + " : MBLOG/FOO". Otherwise the
					// server message is shown as is.
					boolean append = (!daoExCode.equals(MBLOG_OUT_OF_SERVICE) && !daoExCode.equals(INTERACTION_OUT_OF_SERVICE))
							&& TextUtils.isEmpty(errorInfo.getMessage());
					errorMsg = append ? (withCode ? defStr + " : " + daoExCode : defStr) : errorInfo.getMessage();
				} else {
					// A matching resource always takes precedence over the server's own message.
					errorMsg = context.getString(id);
				}
			}
		} else {//平台异常
			// code stays 0 when there is no status; a code matching none of the four below keeps
			// defStr.
			if (daoException.getStatus() != null) {
				code = daoException.getStatus().getCode();
			}
        	if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
				errorMsg = context.getString(R.string.waf_status_network_connection_failed);
			} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
				errorMsg = context.getString(R.string.waf_status_network_connection_timeout);
			} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
				errorMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) { // 未知错误
				errorMsg = context.getString(R.string.waf_status_unknown_error);
			}
		}
		return errorMsg;
	}

	/**
	 * 根据字符串得到R.java里面的Id
	 */
	public static int getStrIdByName(Context context, String name) {
		// Null context or empty name returns 0, the same value getIdentifier gives for a missing
		// resource.
		if (context == null || TextUtils.isEmpty(name)) {
			return 0;
		}
		Resources resources = context.getResources();
		// The lookup is limited to the "string" type in the application's own package name.
		int id = resources.getIdentifier(name, "string", context.getPackageName());
		return id;
	}

}
