/*
 * Enum singleton that holds the host-supplied IMicroblogConfigInterface, forwards its calls to it,
 * and publishes the service URL to ClientResource. setMicroblogConfig must come first, because
 * getMicroblogUrl throws until an interface with a non-empty URL is stored.
 */
package com.nd.android.weibo;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 微博配置准备工作
 *
 */
public enum MicroblogConfigManager implements IMicroblogConfigInterface{
	INSTANCE;
	
	private IMicroblogConfigInterface mConfigInterface;

	public void setMicroblogConfig(IMicroblogConfigInterface configInterface){
		mConfigInterface = configInterface;
		// The interface is stored before this step, so a missing URL only logs an error and does
		// not undo the assignment.
		try {
			String microblogUrl = getMicroblogUrl();
			ClientResource.bindGlobalArgument("MicroBlogUrl", microblogUrl);
		} catch (IllegalArgumentException e) {
			Logger.e("MicroblogConfigManager", e.getMessage());
		}
	}
	
	@Override
	public long getCurrentUid() {
		// With no interface stored yet, the user id falls back to 0.
		if(null == mConfigInterface)return 0;
		return mConfigInterface.getCurrentUid();
	}

	@Override
	public String getMicroblogUrl() {
		if(null != mConfigInterface && !TextUtils.isEmpty(mConfigInterface.getMicroblogUrl())) {
			String microblogUrl = mConfigInterface.getMicroblogUrl();
			// Adds a trailing slash when it is missing, so "a/b" becomes "a/b/" and "a/b/" stays
			// unchanged.
			return microblogUrl.endsWith("/")? microblogUrl: microblogUrl + "/";
		}
		throw new IllegalArgumentException("微博服务域名配置");
	}
}
