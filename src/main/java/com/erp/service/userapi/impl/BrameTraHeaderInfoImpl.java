/*
 * Builds the HTTP header maps that service calls attach to their requests, reading the current
 * identity at call time. Identity comes from BrameTraUserManager, from UcUserInfoManager, or from
 * the UCManager user's MAC token, depending on the method. Every method returns a new HashMap and
 * keeps no state, so a caller may change the map it gets. The overloads taking ndAppId and ndDid
 * add an Authorization header built by AuthRequestDelegate; the rest of each map matches its
 * no-argument form.
 */
package com.erp.service.userapi.impl;

import android.text.TextUtils;

import com.erp.service.auth.AuthRequestDelegate;
import com.erp.service.userapi.BrameTraHeaderInfo;
import com.erp.service.userapi.BrameTraUserManager;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class BrameTraHeaderInfoImpl implements BrameTraHeaderInfo {

	@Override
	public Map<String, String> getBrameTraHeader() {
		Map<String, String> map = new HashMap<String, String>();
		// The org id and uid are put even when empty or null, since HashMap accepts null values,
		// so the key is always present.
		map.put("Nd-CompanyOrgId", BrameTraUserManager.getUcOid());
		map.put("Nd-UcUid", BrameTraUserManager.getUcUid());
		if(!TextUtils.isEmpty(BrameTraUserManager.getPersonId()))
			map.put("personId", BrameTraUserManager.getPersonId());
			// The braceless if on the line above covers only the personId put, so Nd-CompanyId
			// depends on comId alone, despite the indentation.
			if(!TextUtils.isEmpty(BrameTraUserManager.getComId()))
				map.put("Nd-CompanyId", BrameTraUserManager.getComId()); 
		map.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
		// The sdp-app-id header is added only when the appid environment value is non-empty;
		// otherwise the key is absent.
		if(!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid")))
		map.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		return map;
	}
	
	@Override
	public Map<String, String> getNewBrameTraHeaser() {
		Map<String, String> map = new HashMap<>();
		// Reads the access token through getCurrentUser and getMacToken, so it needs a logged-in
		// UC user with a MAC token.
		map.put("mac-token", UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken());
		map.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
		if(!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid")))
			map.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		return map;
	}
	
	
	@Override
	public Map<String,String> getNdOfficeHeader(){
		Map<String,String> map = new HashMap<>();
		// The Nd variants read identity from UcUserInfoManager instead of BrameTraUserManager,
		// and also send userId.
		map.put("Nd-CompanyOrgId", UcUserInfoManager.getNdOid());
		map.put("Nd-UcUid", UcUserInfoManager.getUcUid());
		map.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
		if(!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid")))
		map.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		map.put("userId", UcUserInfoManager.getUserCode());
		return map;
	}

	@Override
	public Map<String, String> getNdOfficeHeader(String ndAppId, String ndDid) {
		Map<String,String> map = new HashMap<>();
		map.put("Nd-CompanyOrgId", UcUserInfoManager.getNdOid());
		map.put("Nd-UcUid", UcUserInfoManager.getUcUid());
		// A new AuthRequestDelegate is created per call, so the Authorization value reflects the
		// given app and device ids each time.
		map.put("Authorization", new AuthRequestDelegate(ndAppId, ndDid).getAuthHeader());
		map.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
		if(!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid")))
		map.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		map.put("userId", UcUserInfoManager.getUserCode());
		return map;
	}

	@Override
	public Map<String, String> getBrameTraHeader(String ndAppId, String ndDid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Nd-CompanyOrgId", BrameTraUserManager.getUcOid());
		map.put("Nd-UcUid", BrameTraUserManager.getUcUid());
		if(!TextUtils.isEmpty(BrameTraUserManager.getPersonId()))
			map.put("personId", BrameTraUserManager.getPersonId());
		if(!TextUtils.isEmpty(BrameTraUserManager.getComId()))
			map.put("Nd-CompanyId", BrameTraUserManager.getComId());
		map.put("Authorization", new AuthRequestDelegate(ndAppId, ndDid).getAuthHeader());
        map.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
		if(!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid")))
		map.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		return map;
	}

	@Override
	public Map<String, String> getNewBrameTraHeaser(String ndAppId, String ndDid) {
		Map<String,String> map = new HashMap<>();
		map.put("mac-token", UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken());
		map.put("Authorization", new AuthRequestDelegate(ndAppId, ndDid).getAuthHeader());
        // Concatenating with an empty string turns a null language into the text "null" instead of
        // a null value.
        map.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()+"");
		if(!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid")))
		map.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		return map;
	}

}
