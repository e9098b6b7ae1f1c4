/*
 * Checks an exam-access rule set from the server and acts on a refusal. doGetAction and
 * doPostAction send an action of online_exam_access, the POST one adding exam id, current user id
 * and a uniform-domain flag, then hand the response text to verifyAction, which parses it into
 * ActionRules. A refusal either opens the redirect link, shows the server message or falls back to
 * a generic error toast. handleAction does the same for rules already parsed and also finishes the
 * activity.
 */
package com.nd.ele.android.exp.core.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.data.http.HttpRestClient;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.sdp.eval.exam.utils.ObjectMapperWrapperUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ActionRuleUtil {

	/**
	 * Returns true only for a refusal, after acting on it and finishing the activity; null rules
	 * or an allowed result return false with no side effect. Unlike verifyAction, a redirect
	 * without a link falls back to the message.
	 */
	public static boolean handleAction(Activity activity, ActionRules actionRules) {
		if (actionRules != null && !actionRules.isResult()) {
			ActionRules.Action action = actionRules.getAction();
			if (action == null) {
				ErrorHandlerUtil.showErrorToast(null);
			} else {
				String code = action.getCode();
				ActionRules.Action.Params params = action.getParams();
				String msg = action.getMessage();
				if ("redirect".equals(code) && params != null
						&& !TextUtils.isEmpty(params.getCmpLink())) {
					// 跳转
					ExpGoPageHelper.goPage(activity, params.getCmpLink());
				} else if (!TextUtils.isEmpty(msg)) {
					// 提示
					ToastUtil.showShort(msg);
				} else {
					// 未约定处理逻辑
					ErrorHandlerUtil.showErrorToast(null);
				}
			}
			activity.finish();
			return true;
		}
		return false;
	}

	/**
	 * 通过GET请求获取 Action Rules 并处理
	 * 
	 * @param activity
	 * @param url
	 * @return true ： 有权限  false： 没有权限
	 */
	public static boolean doGetAction(Activity activity, String url) {
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "online_exam_access");

		String response = null;
		// Any Throwable from the request is shown as an error toast and yields false, the same as
		// a refusal.
		try {
			response = HttpRestClient.get(url, requestParams);
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorHandlerUtil.showErrorToast(e);
		}
		if (response != null) {
			return verifyAction(activity, response);
		} else {
			return false;
		}
	}

	/**
	 * 通过POST请求获取 Action Rules 并处理
	 * 
	 * @param activity
	 * @param url
	 * @param onLineExamId
	 * @return true ： 有权限  false： 没有权限
	 */
	public static boolean doPostAction(Activity activity, String url,
			String onLineExamId) {
		Map<String, Object> requestParams = new HashMap<String, Object>();
		// 请求参数
		requestParams.put("action", "online_exam_access");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("online_exam_id", onLineExamId);
		params.put("user_id", UcManagerUtil.getUserId());
		params.put("is_uniform_domain", true);

		requestParams.put("params", params);

		String response = null;
		try {
			response = HttpRestClient.post(url, requestParams);
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorHandlerUtil.showErrorToast(e);
		}
		if (response != null) {
			return verifyAction(activity, response);
		} else {
			return false;
		}
	}

	/**
	 * Action Rules 逻辑处理
	 * 
	 * @param activity
	 * @param response
	 * @return true ： 有权限  false： 没有权限
	 */
	private static boolean verifyAction(Activity activity, String response) {
		// isSuccess records only whether a refusal was shown to the user. The method returns true
		// solely when the rules allow access, and false on every other path.
		boolean isSuccess = false;
		if (!TextUtils.isEmpty(response)) {
			ActionRules actionRules = ObjectMapperWrapperUtils.readValue(
					response, ActionRules.class);
			if (actionRules != null) {
				if (actionRules.isResult()) {
					return true;
				} else {
					ActionRules.Action action = actionRules.getAction();
					if (action != null) {
						// For a redirect code the message is never used; a missing or empty link
						// ends in the generic error toast.
						if ("redirect".equals(action.getCode())) {
							ActionRules.Action.Params params = action.getParams();
							if (params != null
									&& !TextUtils.isEmpty(params.getCmpLink())) {
								// 跳转到参数指定的页面
								ExpGoPageHelper.goPage(activity, params.getCmpLink());
								isSuccess = true;
							}
						} else {
							String msg = action.getMessage();
							if (!TextUtils.isEmpty(msg)) {
								// 提示
								ToastUtil.showShort(msg);
								isSuccess = true;
							}
						}
					}
				}
			}
		}
		if (!isSuccess) {
			ErrorHandlerUtil.showErrorToast(null);
		}
		return false;
	}
}
