/*
 * Sends company exit requests to the UserApi module, building each URL as the module prefix plus
 * the action name and .ashx, and parsing replies as AbstractReq through the shared HTTP client.
 */
package com.nd.cloud.org.business;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.org.entity.AbstractReq;
import com.nd.cloud.org.util.HttpClientGetter;

import java.io.IOException;
import java.util.HashMap;

/**
 * 用户相关业务处理
 * 
 */
public class UserBiz {

	private static String getUrlPrefix() {
		return GlobalVariables.getModulePrefix("UserApi");
	}

	private static String getUrl(String action) {
		return getUrlPrefix() + action + ".ashx";
	}

	/**
	 * 主动退出公司
	 * 
	 * @return
	 * @throws IOException
	 */
	public static AbstractReq QuitCompany() throws IOException {
		String url = getUrl("QuitCompany");
		HashMap<String, String> params = new HashMap<String, String>();
		// Sent as a GET with an empty parameter map.
		return HttpClientGetter.INSTANCE.getInstance().get(url, params,
				AbstractReq.class);
	}

	/**
	 * 被动退出公司
	 * 
	 * @return
	 * @throws IOException
	 */
	public static AbstractReq ForceQuitCompany(String personId)
			throws IOException {
		String url = getUrl("ForceQuitCompany");
		HashMap<String, String> params = new HashMap<String, String>();
		// Unlike QuitCompany, this names the person to remove through personId.
		params.put("personId", personId);
		return HttpClientGetter.INSTANCE.getInstance().get(url, params,
				AbstractReq.class);
	}

}
