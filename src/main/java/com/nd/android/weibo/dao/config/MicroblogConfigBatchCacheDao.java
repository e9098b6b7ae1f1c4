/*
 * Reads the batch configuration resource through a cache layer, with the requested type as part of
 * the cache key. The constructor sets the default expiry. getDefaultDetailDefine then combines the
 * URL from getApiWithCacheExtraKey with mExpireTime, so both come from the field values at the
 * time the define is built.
 */
package com.nd.android.weibo.dao.config;

import com.nd.android.weibo.bean.config.MicroblogConfigInfos;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class MicroblogConfigBatchCacheDao extends CacheDao<MicroblogConfigInfos> {
	/**
	 * 7 × 24 × 60 × 60 = 604800, passed to withExpire unless setExpireTime replaces it.
	 */
	public static final int DEFAULT_EXPIRE_TIME = 7 * 24 * 60 * 60;
	
	private int mExpireTime;
	private String type = "";	
	
	public MicroblogConfigBatchCacheDao() {
        this.setDefaultParams();
    }
	
	public void setDefaultParams() {          
        mExpireTime = DEFAULT_EXPIRE_TIME;     
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
	   return super.getDefaultDetailDefine().withApi(getApiWithCacheExtraKey()).withExpire(
	            this.mExpireTime);
	}
	
	 private String getApiWithCacheExtraKey() {
		 // The type is appended without encoding, so type "" gives
		 // "${MicroBlogUrl}configs/batch?type=" and type "a" gives "...configs/batch?type=a", each
		 // a separate API string.
		 StringBuffer stringBuffer = new StringBuffer(getResourceUri()).append("?")
	                .append("type=")
	                .append(type);
	        return stringBuffer.toString();
	  }

	/**
	 * Hands the default detail data layer and a null second argument to CacheDao.get, forwarding
	 * isForceRefresh unchanged.
	 */
	public MicroblogConfigInfos get(boolean isForceRefresh) throws DaoException {
        return get(getDefaultDetailDataLayer(), null, isForceRefresh);
    }
	
	public int getExpireTime() { return mExpireTime; }
    public void setExpireTime(int mExpireTime) { this.mExpireTime = mExpireTime; }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	protected String getResourceUri() {		
		return "${MicroBlogUrl}configs/batch";
	}
}
