/*
 * Fetches a filtered view definition through the cache-backed data layer. The view name, business
 * type and scope are fixed at construction and turned into the request URL whenever the default
 * detail source is built.
 */
package com.nd.android.pagesdk.dao;

import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.ViewInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

public class ViewInfoDao extends CacheDao<ViewInfo> {

	private int scopeId;
	private int scopeType;
	private String bizType;
	private String viewName;

	public ViewInfoDao(String viewName, String bizType, int scopeType, int scopeId) {
		super();

		this.viewName = viewName;
		this.bizType = bizType;
		this.scopeType = scopeType;
		this.scopeId = scopeId;
	}

	/**
	 * Builds from its arguments rather than the fields; view "home", scope type 1, scope id 2 and
	 * an empty bizType give the base URL plus "views/filter/home?scope_type=1&scope_id=2".
	 */
	public String getApiUrl(String viewName, String bizType, int scopeType, int scopeId) {

		StringBuilder api = new StringBuilder(
				PageManager.getInstance().getBaseUrl());
		
		api.append("views/filter/").append(viewName);
		api.append("?scope_type=").append(scopeType);
		api.append("&scope_id=").append(scopeId);
		if (!TextUtils.isEmpty(bizType)) {
			api.append("&biz_type=").append(bizType);
		}
		return api.toString();

	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		// The URL is built from the fields set in the constructor.
		return super.getDefaultDetailDefine().withApi(getApiUrl(viewName, bizType, scopeType, scopeId));
	}

	@Override
	protected String getResourceUri() {
		return null;
	}

	@Override
	protected boolean isLanguageSensitive() {
		return true;
	}

	public ViewInfo get(Map<String, Object> params, boolean useCache) throws DaoException{
		return this.get(this.getDefaultDetailDataLayer(), params, useCache);
	}
}
