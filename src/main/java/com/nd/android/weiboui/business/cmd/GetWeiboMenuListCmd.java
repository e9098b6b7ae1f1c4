/*
 * Loads the home menu data stream from the "weibomenupage" page cache. It returns the current user
 * id as the cache's extra key, so cached entries are kept per user. clearCache drops both the list
 * and the detail entries for that page.
 */
package com.nd.android.weiboui.business.cmd;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.weibo.GlobalSetting;

import java.util.Map;

/** 首页面信息流去获取DataStream */
public class GetWeiboMenuListCmd extends RetrieveDataCommand<IDataRetrieveListener> implements PageInfoCacheDao.CacheExtraKey {

	public static final String PAGE_NAME = "weibomenupage";

	@Override
	public void retrieveData(IDataRetrieveListener listener, Map<String, Object> data, boolean isForceLoadFromNet) {
		PageInfoCacheDao cache = new PageInfoCacheDao("MICROBLOG", PAGE_NAME);
		cache.setCacheExtraKey(this);
		cache.get(listener, data, isForceLoadFromNet);
	}

	public void clearCache() {
		PageInfoCacheDao cache = new PageInfoCacheDao("MICROBLOG", PAGE_NAME);
		cache.clearListCache();
		cache.clearDetailCache();
	}

	@Override
	public String getCacheExtraKey() {
		return String.valueOf(GlobalSetting.getUid());
	}

}
