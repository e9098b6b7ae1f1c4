/*
 * Enum singleton that lazily builds two base URLs from CloudConfigManager the first time any
 * getter runs. It adds "ServiceHost" to the mobile IOA address for the JSON services and "Ajax" to
 * the IOA address for older pages. Each getter calls init first, and an empty base is replaced by
 * a fixed default before use.
 */
package com.nd.erp.attendance.util;

import android.text.TextUtils;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

import java.util.Locale;

public enum ContextConfig {
	INSTANCE;
	
	private boolean initiated;
	private String serverUrl;
	private String oldServerUrl;
	
	public void init() {
		// initiated is set only after both URLs are built, so if building throws, the next getter
		// call tries again.
		if (initiated) {
			return;
		}
		String oldServerUrlTemp = CloudConfigManager.getInstance().getMobileIoa();
		String oldUrl = CloudConfigManager.getInstance().getIoa();
		
		// A slash is inserted only when missing, so both "a/" and "a" become "a/ServiceHost"; the
		// Ajax base below is built the same way.
		String newServerUrlTemp = String.format(Locale.getDefault(), "%s%s", oldServerUrlTemp, oldServerUrlTemp.endsWith("/") ? "ServiceHost" : "/ServiceHost");
		String oldServerUrlTemp2 = String.format(Locale.getDefault(), "%s%s",  oldUrl, oldUrl.endsWith("/") ? "Ajax" : "/Ajax");
		
		serverUrl = newServerUrlTemp;
		oldServerUrl = oldServerUrlTemp2;
		
		initiated = true;
	}
	
	public String getServerURL(String subUrl) {
		init();
		// Yields "<prefix>/<subUrl>/json/", which BzAttendance.getUrl then completes with an api
		// name.
		return String.format("%s/%s/json/", urlPrefix(), subUrl);
	}
	
	public String getOldServerURL(String subUrl) {
		init();
		if (TextUtils.isEmpty(oldServerUrl)) {
			oldServerUrl = "http://office.example/Ajax";
		}
		return String.format("%s/%s", oldServerUrl, subUrl);
	}
	public String getOldServerURL() {
		init();
		if (TextUtils.isEmpty(oldServerUrl)) {
			oldServerUrl = "http://office.example/Ajax";
		}
		return String.format("%s/", oldServerUrl);
	}
	
	private String urlPrefix() {
		init();
		if (TextUtils.isEmpty(serverUrl)) {
			serverUrl = "http://mobile.office.example/ServiceHost";
		}
		// serverUrl cannot be empty here after the default above, so "" is returned only if
		// serverUrl were null at this point.
		return serverUrl == null ? "" : serverUrl;
	}
}
