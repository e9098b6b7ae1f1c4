/*
 * Supplies search settings: whether search runs online or offline, plus the version and URLs of
 * the offline search data.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;

/**
 * 搜索配置接口
 */
@SuppressWarnings("unused")
public interface ISearchProperty {

	/**
	 * The two values that getSearchStyle can return.
	 */
	String SEARCH_STYLE_ONLINE = "online";
	String SEARCH_STYLE_OFFLINE = "offline";

	String getSearchStyle(Context context, AbsExternalCapabilityInjection injection);

	long getSearchDataVer(Context context, AbsExternalCapabilityInjection injection, ISearchHttp http);

	String[] getSearchDataUrls(Context context, AbsExternalCapabilityInjection injection,
							   ISearchHttp http);
}
