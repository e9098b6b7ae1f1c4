/*
 * Loads the square feed through a page cache for module "MICROBLOG" and page "squarepage". The
 * command registers itself as the URL extender, so its scope filters are appended to each request
 * URI. The constructors fix the scope and the business context id, which retrieveData passes to
 * the cache.
 */
package com.nd.android.weiboui.business.cmd;

import android.text.TextUtils;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 广场信息流
 */
public class GetSquareListCmd extends RetrieveDataCommand<IDataRetrieveListener> implements PageInfoCacheDao.ExtendUrl{
	public static final String PAGE_NAME = "squarepage";
	
	private String mScopeType = "0";
	private String mScopeId = "0";
	private String bizContextId = "";
	
	/**
	 * 公共广场构造方法
	 */
	public GetSquareListCmd() {
		
	}
	
	/**
	 * 部门广场构造方法
	 */
	public GetSquareListCmd(String scopeType, String scopeId) {
		mScopeType = scopeType;
		mScopeId = scopeId;
	}
	
	/**
	 * 附件广场构造方法
	 */
	public GetSquareListCmd(String scopeType, String scopeId, String bizContextId) {
		// 只传了其中一个时，另一个补为"0"
		if (!TextUtils.isEmpty(scopeType) || !TextUtils.isEmpty(scopeId)) {
			// For example, ("", "12") becomes ("0", "12"). If both are empty, neither is replaced,
			// so getExtentUri appends no scope parameters.
			if (TextUtils.isEmpty(scopeType)) {
				scopeType = "0";
			} else if (TextUtils.isEmpty(scopeId)) {
				scopeId = "0";
			}
		}
		mScopeType = scopeType;
		mScopeId = scopeId;
		this.bizContextId = bizContextId;
	}
	
	@Override
	public void retrieveData(IDataRetrieveListener listener,
			Map<String, Object> data, boolean isForceLoadFromNet) {
		PageInfoCacheDao cache = new PageInfoCacheDao("MICROBLOG", PAGE_NAME, this);
		cache.get(listener, data, isForceLoadFromNet,bizContextId);

	}

	@Override
	public String getExtentUri(String uri) {
		// Each non-empty scope is appended as "&key=value". With the defaults, "x?a=1" becomes
		// "x?a=1&scope_type=0&scope_id=0".
		StringBuilder buider = new StringBuilder(uri);
		if(!TextUtils.isEmpty(mScopeType)) {
			buider.append("&");
			buider.append("scope_type");
			buider.append("=");
			buider.append(mScopeType);
		}
		if(!TextUtils.isEmpty(mScopeId)) {
			buider.append("&");
			buider.append("scope_id");
			buider.append("=");
			buider.append(mScopeId);
		}
		return buider.toString();
	}
}
