/*
 * Builds the parameters for each request: a copy of shared headers under "$headers", the base and
 * message-service hosts from Environment under the keys that the URL templates' ${_url} and
 * ${_messageService} placeholders name, and the user id. The headers describe the app, system and
 * component; they are built on first use and then reused.
 */
package com.nd.pbl.startup.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.pbl.startup.BuildConfig;
import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求headers
 */
public class UrlParam extends StarParam {

	public static final String SERVICE_URL = "_url";
	public static final String MESSAGE_SERVICE_URL = "_messageService";
	public static final String USER_ID = "_userId";
	private static final long serialVersionUID = 1L;
	/**
	 * Volatile and assigned only after the map is complete, so readers see null or a full map;
	 * concurrent first calls may each build one, and the last assignment is kept.
	 */
	public static volatile Map<String,String> mHeaders;          //头部信息

	public UrlParam() {
		super();
	}

	public static UrlParam getGlobalParam() {
		initHeaders();
		final UrlParam param = new UrlParam();
		// Each param holds its own copy, so changing one request's headers leaves the shared map
		// untouched.
		param.put("$headers",  new HashMap<>(mHeaders));
		// Hosts are resolved on every call, so config changes apply to later requests.
		param.put(SERVICE_URL, Environment.getInstance().getBaseUrl(Constant.ENV_KEY_BASE_HOST));
		param.put(MESSAGE_SERVICE_URL, Environment.getInstance().getBaseUrl(Constant.ENV_KEY_MESSAGE_SERVICE_HOST));
		param.put(USER_ID, getUserId());
		return param;
	}

	private static void initHeaders() {
		if (mHeaders == null) {
			final Map<String, String> headers = new HashMap<>();
			// Without an app context AppId and AppVer are left out, and since the map is cached,
			// later calls reuse it without them.
			if (AppContextUtils.getContext() != null) {
				final String appId = AppContextUtils.getContext().getPackageName();
				headers.put("AppId", appId);
				try {
					// If the package is not found, the exception is ignored and AppVer is simply
					// absent.
					final PackageInfo info = AppContextUtils.getContext().getPackageManager().getPackageInfo(appId, 0);
					headers.put("AppVer", info.versionName);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			headers.put("SysName", "Android");
			headers.put("SysVer", Build.VERSION.RELEASE);
			headers.put("ComponentId", Constant.COMPONENT_NAME);
			// ComponentVer comes from the generated build version name.
			headers.put("ComponentVer", BuildConfig.VERSION_NAME);
			mHeaders = headers;
		}
	}
}
