/*
 * Turns a DaoException into user-facing text. Network-level statuses map to fixed strings, and
 * server error codes map to string resources named after the code. Anything unmatched falls back
 * to a default message. The public overloads only choose that default; all of them funnel into the
 * private String-based method.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误码帮助类
 * 
 */
public class ErrMsgHelper {

	/**
	 * 应用服务下线
	 */
	public static final String APPLIST_OUT_OF_SERVICE = "APPLIST/OUT_OF_SERVICE";

	/**
	 * 获取异常错误对应错误码，如果找不到则返回 ""
	 */
	public static String getDaoExceptionErrCode(DaoException daoException){
		// Slashes become underscores so the code matches a resource name, e.g. "A/B" gives "A_B".
		// Missing info gives "".
		String errCode = "";
		if (daoException != null && daoException.getExtraErrorInfo() != null) {
			String code = daoException.getExtraErrorInfo().getCode();
			if (!TextUtils.isEmpty(code)) {
				errCode = code.replace("/", "_");
			}
		}
		return errCode;
	}

	/**
	 * 获取异常错误对应错误描述，如果找不到则返回默认错误描述
	 * 
	 */
	public static String getDaoExceptionErrMsg(Context context, DaoException daoException) {
		return getDaoExceptionErrMsg(context, daoException, R.string.appbox_default_err, true);
	}
	
	/**
	 * 获取异常错误对应错误描述，如果找不到则返回 默认描述
	 * 
	 * @param defaultStrId  如果找不到错误码对应描述，使用defaultStrId 对应的描述
	 */
	public static String getDaoExceptionErrMsg(Context context, DaoException daoException, int defaultStrId) {
		return getDaoExceptionErrMsg(context, daoException, defaultStrId, true);
	}
	
	/**
	 * 获取异常错误对应错误描述，如果找不到则返回 默认描述
	 * 
	 * @param defaultMsg 如果找不到错误码对应描述，使用defaultMsg 作为默认描述
	 */
	public static String getDaoExceptionErrMsg(Context context, DaoException daoException, String defaultMsg) {
		return getDaoExceptionErrMsg(context, daoException, defaultMsg, true);
	}
	
	/**
	 * 获取异常错误对应错误描述，如果找不到则返回 "默认描述 : 错误码"
	 * 
	 * @param defaultStrId  如果找不到错误码对应描述，使用defaultStrId 对应的描述
	 * @param showCode 当前未使用
	 */
	public static String getDaoExceptionErrMsg(Context context, DaoException daoException, int defaultStrId, boolean showCode) {
		// A null context returns "" because the default resource cannot be resolved.
		if (context == null) return "";
		return getDaoExceptionErrMsg(context, daoException, context.getString(defaultStrId), showCode);
	}
	
	
	/**
	 * 获取异常错误对应错误描述，如果找不到则返回 "默认描述 : 错误码"；应用服务下线时返回服务端给出的描述
	 * 
	 * @param defaultMsg 如果找不到错误码对应描述，使用defaultMsg 作为默认描述
	 * @param showCode 当前未使用
	 * 
	 */
	private static String getDaoExceptionErrMsg(Context context, DaoException daoException, String defaultMsg, boolean showCode) {
		String err = defaultMsg;
		if (context != null && daoException != null) {
			ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
			// Without extra error info, only four status codes get specific text; any other status
			// keeps defaultMsg.
			if (extraErrorInfo == null) {
				
				int code = daoException.getStatus().getCode();
				if(code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()){
					err = context.getString(R.string.waf_status_network_connection_failed);
				}else if(code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()){
					err = context.getString(R.string.waf_status_network_connection_timeout);
				}else if(code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()){
					err = context.getString(R.string.waf_status_cancel_by_interceptor);
				}else if(code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()){
					err = context.getString(R.string.waf_status_unknown_error);
				}
			} else {
				String originErrCode = extraErrorInfo.getCode();
				if (!TextUtils.isEmpty(originErrCode)) {
					// The server code is looked up as a string resource of the same name with "/"
					// replaced by "_", so "APPLIST/OUT_OF_SERVICE" looks for
					// APPLIST_OUT_OF_SERVICE.
					String errorCode = originErrCode.replace("/", "_");
					int npdErrResId = getStrIdByName(context, errorCode);
					// A matching resource wins, even over the server's out-of-service message.
					if (npdErrResId != 0) {
						err = context.getString(npdErrResId);
					} else {
						// For an out-of-service code without a resource, the server's own message
						// is shown.
						if(originErrCode.equals(APPLIST_OUT_OF_SERVICE)){
							err = extraErrorInfo.getMessage();
						}else{
							// Otherwise the raw code is appended: a default of "Failed" and code
							// "X/Y" give "Failed : X/Y".
							err += " : " + originErrCode;
						}
					}
				}
			}
		}

		return err;
	}

	/**
	 * 根据字符串名获取字符串id
	 * 
	 */
	public static int getStrIdByName(Context context, String name){
		int id = 0;
		if (context != null && !TextUtils.isEmpty(name)) {
			// getIdentifier returns 0 when no such string exists in this package, and callers
			// treat 0 as not found.
			id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		}
		return id;
	}
}
