/*
 * Fetches a single ad from the REST service using a URL built as the base URL plus "ads/" plus the
 * ad name, with an optional biz_type query parameter. The scoped variant also adds scope_type and
 * scope_id and sends headers built from a business context id. It copies that scope and context id
 * onto the returned ad, the same fields AdService's cache lookup filters on.
 */
package com.nd.android.pagesdk.dao;

import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.util.UrlHeaderAddUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class AdSimpleDao extends RestDao<AdSimple> {

	@Override
	protected String getResourceUri() {
		return PageManager.getInstance().getBaseUrl();
	}

	/**
	 * 构造广告
	 */
	public AdSimple getAdSimple(String adName) throws DaoException {
		return this.getAdSimple("", adName);
	}
	
	public AdSimple getAdSimple(String adName, String scopeType, String scopeId) throws DaoException {
        return this.getAdSimple("", adName, scopeType, scopeId, "");
    }
	
	public AdSimple getAdSimple(String bizType, String adName) throws DaoException{
	    StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("ads/");
        sb.append(adName);
        // An empty or null bizType leaves no query string, so name "banner" gives the base URL
        // plus "ads/banner".
        if(!TextUtils.isEmpty(bizType)){
            sb.append("?");
            sb.append("biz_type=");
            sb.append(bizType);
        }
        return this.get(sb.toString(), null, AdSimple.class);
	}

	public AdSimple getAdSimple(String bizType, String adName, String scopeType, String scopeId, String bizContextId) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("ads/");
        sb.append(adName);
        // Both branches leave the builder ending in "?" or "&", so the scope parameters can follow
        // directly; bizType "news", scopeType "1" and scopeId "9" give
        // "ads/banner?biz_type=news&scope_type=1&scope_id=9".
        if(!TextUtils.isEmpty(bizType)){
            sb.append("?");
            sb.append("biz_type=");
            sb.append(bizType);
            sb.append("&");
        }else{
            sb.append("?");
        }
        sb.append("scope_type=");
        sb.append(scopeType);
        sb.append("&");
        sb.append("scope_id=");
        sb.append(scopeId);
        AdSimple simple = this.get(sb.toString(), null, AdSimple.class, UrlHeaderAddUtil.getHeaderMap(bizContextId));
        // The scope fields are set only when a result came back; a null result is returned as is.
        if(simple!=null){
        	simple.setScopeId(scopeId);
        	simple.setScopeType(scopeType);
        	simple.setBizContextId(bizContextId);
        }
        return simple;
    }
	
	@Override
	protected boolean isLanguageSensitive() {
		return true;
	}

}
