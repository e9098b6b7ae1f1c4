/*
 * Sends password and mobile change requests to the PhotoModifyApi module, each URL being the
 * module prefix plus the action name and .ashx. Each method packs its arguments into a string map
 * and hands it to the shared HTTP client, which parses the reply into the requested type.
 */
package com.nd.cloud.org.business;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.org.entity.AbstractReq;
import com.nd.cloud.org.util.HttpClientGetter;

import java.io.IOException;
import java.util.HashMap;

public class PhotoModifyBiz {

	private static String getUrl(String action) {
		return GlobalVariables.getModulePrefix("PhotoModifyApi") + action
				+ ".ashx";
	}

	/**
	 * 校验密码
	 * 
	 * @throws java.io.IOException 
	 */
	public static boolean CheckPassword(String password) throws IOException {
		// CheckPassword is the only call here sent by POST, and its reply is read as a Boolean.
		String url = getUrl("CheckPassword");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		return HttpClientGetter.INSTANCE.getInstance().post(url, params, null,
				Boolean.class);
	}
	
	@Deprecated
	public static AbstractReq UpdateMobile(String newMobile, String mobileCode)
			throws IOException {
		String url = getUrl("UpdateMobile");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("newMobile", newMobile);
		params.put("mobileCode", mobileCode);
		return HttpClientGetter.INSTANCE.getInstance().get(url, params,
				AbstractReq.class);
	}
	
	public static boolean ModifyMobile(String newMobile, String mobileCode) throws IOException {
		// Hits the same UpdateMobile action as the deprecated UpdateMobile with the same
		// parameters, but reads the reply as a Boolean instead of an AbstractReq.
		String url = getUrl("UpdateMobile");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("newMobile", newMobile);
		params.put("mobileCode", mobileCode);
		return HttpClientGetter.INSTANCE.getInstance().get(url, params, Boolean.class);
	}
	
	/**
	 * 发送短信
	 * @param newMobile 新手机号
	 * @return
	 * @throws IOException
	 */
	public static AbstractReq SendSmsesNew(String newMobile) throws IOException {
		// Only the new number is sent, and the reply is parsed as an AbstractReq.
		String url = getUrl("SendSmsesNew");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("newMobile", newMobile);
		return HttpClientGetter.INSTANCE.getInstance().get(url, params,AbstractReq.class);
	}
	
	/**
	 * 设置新的手机号
	 * @param newMobile 新手机号
	 * @param mobileCode 短信验证码
	 * @return
	 * @throws IOException
	 */
	public static AbstractReq UpdateMobileNew(String newMobile, String mobileCode) throws IOException{
		// Uses the UpdateMobileNew action, not UpdateMobile.
		String url = getUrl("UpdateMobileNew");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("newMobile", newMobile);
		params.put("mobileCode", mobileCode);
		return HttpClientGetter.INSTANCE.getInstance().get(url, params, AbstractReq.class);
	}
	
}
