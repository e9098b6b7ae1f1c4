/*
 * Fetches one page definition through the cache-backed data layer, pointing the default detail
 * source at a URL built from the page name. The URL is the base URL plus "pages/" plus the name,
 * with an optional biz_type and an optional cache_key from a CacheExtraKey callback. If an
 * ExtendUrl callback is set, it may then rewrite the whole URL. Both callbacks can be passed to a
 * constructor or replaced later through setters. The URL is rebuilt from their current state each
 * time getDefaultDetailDefine runs, and the get overloads turn a business context id into request
 * headers before delegating to the base class.
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.util.UrlHeaderAddUtil;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

public class PageInfoCacheDao extends CacheDao<PageInfo> {

    // biz_type
    private String mBizType;
    // 页面名字
    private final String mPageName;
    // 是否支持从url扩展地址
    private ExtendUrl mExtendUrl;
    //cache key补充方法类
    private CacheExtraKey mCacheExtraKey;
    
    /**
     * 增加扩展模块从 url 的方式
     */
    public interface ExtendUrl{
        /**
         * 从url中截取模块自定义的扩展信息
         * @param url 
         */
        public String getExtentUri(String url);
    }
    
    /**
     * Supplies an extra value that is URL-encoded and appended as cache_key, so requests with
     * different values get distinct URLs; a null or empty value adds nothing.
     */
    public interface CacheExtraKey{
    	public String getCacheExtraKey();
    }
    
    public PageInfoCacheDao(String pageName){
        this.mPageName = pageName;
    }
    
    public PageInfoCacheDao(String bizType,String pageName ){
        this.mBizType = bizType;
        this.mPageName = pageName;
    }
    
    public PageInfoCacheDao(String bizType,String pageName, ExtendUrl extUrl){
        this.mBizType = bizType;
        this.mPageName = pageName;
        this.mExtendUrl = extUrl;
    }
    
    public PageInfoCacheDao(String pageName, CacheExtraKey cacheExtraKey){
    	this.mCacheExtraKey = cacheExtraKey;
    	this.mPageName = pageName;
    }
    
    public PageInfoCacheDao(String bizType, String pageName, CacheExtraKey cacheExtraKey){
    	this.mBizType = bizType;
    	this.mCacheExtraKey = cacheExtraKey;
    	this.mPageName = pageName;
    }

    @Override
    protected String getResourceUri() {
        // cache dao 统一返回null
        return null;
    }
    
    
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        
        String api = getApiWithCacheExtraKey();
        // The extension hook sees the URL with biz_type and cache_key already in place, and its
        // return value replaces it entirely.
        if(mExtendUrl != null){
            api = mExtendUrl.getExtentUri(api);
        }
        return super.getDefaultDetailDefine().withApi(api);
    }
    
    public String getApiWithCacheExtraKey() {
    	StringBuilder api = new StringBuilder(PageManager.getInstance().getBaseUrl());
        api.append("pages/").append(mPageName);
        if (!TextUtils.isEmpty(mBizType)) {
            api.append("?").append("biz_type=").append(mBizType);
        }
        // With no extra key the plain URL is returned, e.g. "pages/home?biz_type=news".
        if (TextUtils.isEmpty(getCacheExtraKey())){
        	return api.toString();
        }
        // The separator depends on what is already there: with no query yet it adds "?", after an
        // existing parameter it adds "&". Page "home", biz type "news" and key "k1" thus become
        // "pages/home?biz_type=news&cache_key=k1".
        if(! api.toString().contains("?")){
            api.append("?");
        }else if(!api.toString().endsWith("?")){
            api.append("&");
        }
        api.append("cache_key=").append(getCacheExtraKey());
        return api.toString();
    }
    
    private String getCacheExtraKey() {
        // A missing callback and a null return both become the empty string, which
        // getApiWithCacheExtraKey treats as no key.
        if (mCacheExtraKey == null || mCacheExtraKey.getCacheExtraKey() == null) {
        	return "";
        }
		// The callback is queried again on every call rather than stored, and
		// getApiWithCacheExtraKey calls this method twice per URL.
		return Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8");
	}
    
    public void setExtendUrl(ExtendUrl extendUrl){
        this.mExtendUrl = extendUrl;
    }
    
    public void setCacheExtraKey(CacheExtraKey cacheExtraKey){
    	this.mCacheExtraKey = cacheExtraKey;
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
    
    /**
     * 获取指定的页面
     * 
     * @param params
     * @param useCache 是否使用缓存
     * @return 返回指定page 的页面
     */
    public PageInfo get(Map<String, Object> params, boolean useCache) throws DaoException {
    	return get(params, useCache, "");
    }

    /**
     * 获取指定的页面
     * 
     * @param params
     * @param useCache 是否使用缓存
     * @param bizContextId 请求头中携带的业务上下文id
     * @return 返回指定page 的页面
     */
    public PageInfo get(Map<String, Object> params, boolean useCache, String bizContextId) throws DaoException {
        // The context id is turned into a header map by UrlHeaderAddUtil and sent with a request
        // through the default detail data layer, whose API comes from getDefaultDetailDefine.
        return get(getDefaultDetailDataLayer(), params, useCache,
                UrlHeaderAddUtil.getHeaderMap(bizContextId));
    }
	
	/**
	 * 获取指定的页面
	 * @param onDataRetreateListener
	 * @param params 参数
	 * @param useCache 是否使用缓存
	 * @param bizContextId 请求头中携带的业务上下文id
	 */
	public void get(IDataRetrieveListener onDataRetreateListener, Map<String, Object> params, boolean useCache, String bizContextId){
		get(onDataRetreateListener, params, useCache, UrlHeaderAddUtil.getHeaderMap(bizContextId));
	}

}
