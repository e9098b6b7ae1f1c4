/*
 * Reads the management configuration resource through a cache layer, paged and optionally counted.
 * The constructor calls setDefaultParams. getDefaultDetailDefine builds its API string from the
 * count flag, page and size fields and its expiry from mExpireTime. Because these values go into
 * the API string, each combination of paging settings yields a distinct cached entry.
 */
package com.nd.android.weibo.dao.config;

import com.nd.android.weibo.bean.config.MicroblogConfigInfos;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class MicroblogConfigCacheDao extends CacheDao<MicroblogConfigInfos> {
	public static final int DEFAULT_PAGE_SIZE = 20;
	/**
	 * 30 × 24 × 60 × 60 = 2592000, the expiry handed to withExpire by default.
	 */
	public static final int DEFAULT_EXPIRE_TIME = 30 * 24 * 60 * 60;
	
	private boolean mIsNeedCount;//是否获取条信息数
	private int mPage;	
	private int mSize;
	private int mExpireTime;
	
	public MicroblogConfigCacheDao() {
        this.setDefaultParams();
    }
	
	/**
	 * Resets all four fields, so calling it after the setters discards any custom paging or
	 * expiry.
	 */
	public void setDefaultParams() {  
		mIsNeedCount = true;		
		mPage = 0;
		mSize = DEFAULT_PAGE_SIZE;
        mExpireTime = DEFAULT_EXPIRE_TIME;     
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
	   return super.getDefaultDetailDefine().withApi(getApiWithCacheExtraKey()).withExpire(
	            this.mExpireTime);
	}
	
	 private String getApiWithCacheExtraKey() {
		 // With the defaults this yields "${MicroBlogUrl}mng_config?$count=true&page=0&size=20",
		 // since append(boolean) writes "true" or "false".
		 StringBuffer stringBuffer = new StringBuffer(getResourceUri()).append("?")
	                .append("$count").append("=").append(mIsNeedCount).append("&")
	                .append("page").append("=").append(this.mPage).append("&")
	                .append("size").append("=")
	                .append(this.mSize);
	        return stringBuffer.toString();
	  }

	/**
	 * Forwards isForceRefresh with a null second argument to CacheDao.get on the default detail
	 * data layer.
	 */
	public MicroblogConfigInfos get(boolean isForceRefresh) throws DaoException {
        return get(getDefaultDetailDataLayer(), null, isForceRefresh);
    }
	
	public boolean isNeedCount() { return mIsNeedCount; }
    public void setIsNeedCount(boolean mIsNeedCount) { this.mIsNeedCount = mIsNeedCount; }
    
    public int getPage() { return mPage; }
    public void setPage(int mPage) { this.mPage = mPage; }
    
    public int getSize() { return mSize; }
    public void setSize(int mSize) { this.mSize = mSize; }
	
	public int getExpireTime() { return mExpireTime; }
    public void setExpireTime(int mExpireTime) { this.mExpireTime = mExpireTime; }

	@Override
	protected String getResourceUri() {		
		return "${MicroBlogUrl}mng_config";
	}
}
