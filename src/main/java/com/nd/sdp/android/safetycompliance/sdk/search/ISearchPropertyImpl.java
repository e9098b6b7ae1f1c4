/*
 * Reads search settings either from the component's configuration properties or from a JSON file
 * fetched over HTTP. A component property picks the source for the data version and URLs, while
 * the search style always comes from configuration. Each public method catches any Throwable,
 * prints it and returns a fallback: a null style, version 0, or null URLs.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;

import org.json.JSONObject;

/**
 * 搜索配置接口实现
 */
final class ISearchPropertyImpl implements ISearchProperty {

	private static final String TAG = "SearchProperty";
	private static final String STATIC_HOST_KEY = "search_static_library_file_host";
	private static final String STATIC_FILE_NAME = "global_search_library_info.json";

	@Override
	public String getSearchStyle(Context context, AbsExternalCapabilityInjection injection) {
		String result = null;
		try {
			JSONObject properties = getConfProperties(injection);
			if (properties != null) {
				LogHandler.i(TAG, "SearchConfig, result=" + properties);
				// Only the exact text "true" selects offline and any other value selects online; a
				// missing key throws and leaves the result null.
				result = TextUtils.equals(properties.getString("search_static_enable"), String.valueOf(true)) ?
						SEARCH_STYLE_OFFLINE : SEARCH_STYLE_ONLINE;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			LogHandler.i(TAG, "getSearchStyle, result=" + result);
		}
		return result;
	}

	@Override
	public long getSearchDataVer(Context context, AbsExternalCapabilityInjection injection, ISearchHttp http) {
		long result = 0L;
		try {
			JSONObject properties;
			if (isUseStaticLibraryConfig(injection)) {
				properties = getConfProperties(injection);
			} else {
				properties = getFileProperties(injection, http);
			}
			if (properties != null) {
				LogHandler.i(TAG, "SearchConfig, result=" + properties);
				String ver = properties.getString("search_offline_package_version");
				if (!TextUtils.isEmpty(ver)) {
					// A non-numeric version throws, is caught, and leaves the result at 0.
					result = Long.valueOf(ver);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			LogHandler.i(TAG, "getSearchDataVer, result=" + result);
		}
		return result;
	}

	@Override
	public String[] getSearchDataUrls(Context context, AbsExternalCapabilityInjection injection,
									  ISearchHttp http) {
		String result = null;
		try {
			JSONObject properties;
			if (isUseStaticLibraryConfig(injection)) {
				properties = getConfProperties(injection);
			} else {
				properties = getFileProperties(injection, http);
			}
			if (properties != null) {
				LogHandler.i(TAG, "SearchConfig, result=" + properties);
				if (properties.has("search_app_offline_i18n_package")) {
					String i18nPackage = properties.getString("search_app_offline_i18n_package");
					if (!TextUtils.isEmpty(i18nPackage)) {
						// The i18n package is a JSON object keyed by the app's accept language. If
						// it has no entry for that language, optString gives an empty string and
						// the plain package value below is used.
						result = new JSONObject(i18nPackage).optString(ClientResourceUtils.getAppMafAcceptLanguage());
					}
				}
				if (TextUtils.isEmpty(result)) {
					result = properties.getString("search_app_offline_package");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			LogHandler.w(TAG, "getSearchDataUrls, result=" + result);
		}
		// The value is a comma-separated list split without trimming: "a,b" gives two URLs, and an
		// empty result gives null.
		return !TextUtils.isEmpty(result) ? result.split(",") : null;
	}

	private boolean isUseStaticLibraryConfig(AbsExternalCapabilityInjection injection)
			throws Throwable {
		String mode = injection.getComProperty("com.nd.sdp.component.elsearch.ele-search",
				"static_library_config_mode", "true");
		if (!TextUtils.isEmpty(mode)) {
			// Boolean.valueOf is true only for "true" in any case, so any other non-empty text
			// selects the HTTP file. An empty value falls back to true.
			return Boolean.valueOf(mode);
		}
		return true;
	}

	private JSONObject getConfProperties(AbsExternalCapabilityInjection injection) throws Throwable {
		String conf = injection.getConfigsByBizType("com.nd.sdp.component:edu-studycontent",
				"", false, false, false);
		// Returns null if the configuration has no properties object; conf text that is not JSON
		// throws.
		return new JSONObject(conf).optJSONObject("properties");
	}

	private JSONObject getFileProperties(AbsExternalCapabilityInjection injection,
										 ISearchHttp http) throws Throwable {
		String appid = AppFactory.instance().getEnvironment("appid", null);
		if (TextUtils.isEmpty(appid)) {
			return null;
		}
		String host = injection.getServiceProperty("com.nd.sdp.component.elsearch.ele-search",
				STATIC_HOST_KEY, null);
		if (TextUtils.isEmpty(host)) {
			return null;
		}
		if (!host.endsWith("/")) {
			host += "/";
		}
		// The URL is the host, a slash if one is missing, the appid and the file name: host h with
		// appid 42 gives h/42/global_search_library_info.json. The method returns null when the
		// appid or host is missing or the response is empty.
		host += appid + "/" + STATIC_FILE_NAME;
		String conf = http.get(host, null);
		if (!TextUtils.isEmpty(conf)) {
			return new JSONObject(conf);
		}
		return null;
	}

}
