/*
 * Holds the inputs for an update check: app id, product, app name, current version code and an
 * optional current MD5. It also holds either a caller-supplied base URL or a flag choosing between
 * two built-in hosts. Only product and app name are required for validity.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

public class CheckUpgradeParam implements VerifyObject{
	private int    mAppId;  
	private String mProduct;
	private String mAppName;
	private int    mCurVer;
	
	private String mCurMd5;
	
	private boolean	mIsOuterNet = true;
	
	private String  mAppPath;
	
	private boolean isCustomUrl = false;
	private String mUrl;
	
	
	/**
	 * Custom-URL form: mUrl becomes the base of the check URL and the outer-net flag is forced
	 * false, since the flag is only read when no custom URL is set.
	 */
	public CheckUpgradeParam(final int appId,
			final String product,
			final String appName,
			final int curVer,
			final String curMd5,
			String url) {
		mAppId   = appId;
		mProduct = product;
		mAppName = appName;
		mCurVer	 = curVer;
		mCurMd5  = curMd5;
		this.mIsOuterNet = false;
		isCustomUrl = true;
		mUrl = url;
	}
	
	public CheckUpgradeParam(final int appId,
						final String product,
						final String appName,
						final int curVer,
						final String curMd5,
						final boolean	isOuterNet) {
		mAppId   = appId;
		mProduct = product;
		mAppName = appName;
		mCurVer	 = curVer;
		mCurMd5  = curMd5;
		isCustomUrl = false;
		this.mIsOuterNet = isOuterNet;
	}
	
	public boolean isCustomUrl(){
		return isCustomUrl;
	}
	
	
	public int getAppId() {
		return mAppId;
	}
	public String getProduct() {
		return mProduct;
	}
	public String getAppName(){
		return mAppName;
	}
	public int getCurVer() {
		return mCurVer;
	}
	/**
	 * The MD5 may be set after construction; when non-empty it adds a cmd5 parameter to the check
	 * URL.
	 */
	public void setCurMd5(final String curMd5){
		mCurMd5 = curMd5;
	}
	public String getCurMd5(){
		return mCurMd5;
	}
	public String getUrl() {
		return mUrl;
	}
	
	public boolean	isOuterNet(){
		return mIsOuterNet;
	}
	
	public void setAppPath(final String appPath){
		mAppPath = appPath;
	}
	public String getAppPath(){
		return mAppPath;
	}
	
	/**
	 * App id, version and MD5 are not checked here, so an id of 0 still passes.
	 */
	@Override
	public boolean isObjectValid() {
		return  (!TextUtils.isEmpty(mProduct) &&
				!TextUtils.isEmpty(mAppName));
	}
}
