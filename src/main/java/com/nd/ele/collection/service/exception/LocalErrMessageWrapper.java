/*
 * Maps server error codes to localized string resources and builds BizException objects from
 * failed HTTP responses. handleHttpError parses the body as an ErrorEntry and swaps in a local
 * message when a matching resource exists. Otherwise it keeps the server's message, or Retrofit's
 * message when the body cannot be read.
 */
package com.nd.ele.collection.service.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.service.common.ErrorEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;

import retrofit.RetrofitError;

/**
 * 本地错误消息转换器
 */
public class LocalErrMessageWrapper {

	private LocalErrMessageWrapper() {

	}

	public static String findLocalErrMessage(String errCode) {
		String resultMsg = null;

		if (!TextUtils.isEmpty(errCode)) {
			// Example: code "A/B" becomes ele_my_collect_err_msg_a_b. English-locale lowercasing
			// keeps the resource name independent of the device language.
			String resIdName = "ele_my_collect_err_msg_" + errCode.toLowerCase(Locale.ENGLISH).replaceAll("/", "_");
			Context context = AppContextUtils.getContext();
			if (context != null) {
				int resId = context.getResources().getIdentifier(resIdName, "string", context.getPackageName());
				// getIdentifier returns 0 when no resource matches, which leaves the result null.
				if (resId > 0) {
					resultMsg = context.getResources().getString(resId);
				}
			}
		}

		return resultMsg;
	}

	public static BizException handleHttpError(RetrofitError error) {
		String resultMsg = error.getMessage();
		ErrorEntry errData = null;
		try {
			errData = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
			resultMsg = findLocalErrMessage(errData.getCode());
			if (!TextUtils.isEmpty(resultMsg)) {
				errData.setMessage(resultMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (errData != null) {
			return new BizException(errData.getMessage());
		} else {
			return new BizException(resultMsg);
		}

	}

}
