/*
 * Answers tab, list and update requests from a local SQLite copy of the search data. Before each
 * request it asks the search property for the data URLs and version. initDatabase downloads and
 * stores the data only when that version differs from the one saved in preferences, and afterwards
 * a static flag skips the check for the rest of the process. All queries go to one
 * SearchSQLiteHelper that is created on first use.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.util.CacheUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Arrays;
import java.util.List;

/**
 * 本地搜索数据仓库
 */
final class LocalSearchRepository implements ISearchRepository {

	private static final String TAG = "LocalSearchRepository";
	/**
	 * Static, so once any instance finishes initDatabase, every instance skips it until the
	 * process ends.
	 */
	private static volatile boolean DATABASE_INIT;
	private final ISearchHttp mSearchHttp;
	private volatile SearchSQLiteHelper mSQLiteHelper;

	/**
	 * 构造器
	 *
	 * @param pSearchHttp 搜索接口请求实现
	 */
	public LocalSearchRepository(ISearchHttp pSearchHttp) {
		mSearchHttp = pSearchHttp;
	}

	@Override
	public List<IAppGlobalResourceTypeVo> searchTab(Context context, AbsExternalCapabilityInjection injection,
													ISearchProperty property,
													ISearchTabRequest request) throws Throwable {
		// The URLs and version are fetched on every call, even when initDatabase returns at once.
		initDatabase(context, property.getSearchDataUrls(context, injection, mSearchHttp),
				property.getSearchDataVer(context, injection, mSearchHttp));
		return getSQLiteHelper(context).searchTab(request);
	}

	@Override
	public IPagerResultResource4GlobalVo searchList(Context context, AbsExternalCapabilityInjection injection,
													ISearchProperty property,
													ISearchListRequest request) throws Throwable {
		initDatabase(context, property.getSearchDataUrls(context, injection, mSearchHttp),
				property.getSearchDataVer(context, injection, mSearchHttp));
		return getSQLiteHelper(context).searchList(request);
	}

	@Override
	public void updateSearchList(Context context, AbsExternalCapabilityInjection injection, ISearchProperty property,
								 ISearchUpdateRequest request) throws Throwable {
		initDatabase(context, property.getSearchDataUrls(context, injection, mSearchHttp),
				property.getSearchDataVer(context, injection, mSearchHttp));
		getSQLiteHelper(context).updateSearchList(request);
	}

	private synchronized void initDatabase(Context pContext, String[] pUrl,
										   long pDatabaseVer) throws Throwable {
		LogHandler.i(TAG, "initDatabase, context=" + pContext + ", urls=" +
				Arrays.toString(pUrl) + ", ver=" + pDatabaseVer);
		if (DATABASE_INIT) {
			return;
		}
		CacheUtils.PreferenceHelper cacheUtils = CacheUtils.openPreference(pContext, "com.nd.sdp.component:edu-studycontent");
		//本地存储的版本与传入的版本不一致时，重新拉取并保存搜索数据
		if (cacheUtils.getLong("search_data_version", -1L) != pDatabaseVer) {
			getSQLiteHelper(pContext).pullAndSaveSearchData(pUrl, mSearchHttp);
			// The version is saved only after the pull returns; if the pull throws, neither the
			// version nor the flag is set and the next call tries again.
			cacheUtils.putLong("search_data_version", pDatabaseVer);

			LogHandler.i(TAG, "initDatabase complete, currentTime=" + System.currentTimeMillis());
		}
		DATABASE_INIT = true;
	}

	private SearchSQLiteHelper getSQLiteHelper(Context pContext) {
		// Double-checked creation on a volatile field; the helper keeps the Context from the first
		// call that creates it.
		if (mSQLiteHelper == null) {
			synchronized (LocalSearchRepository.class) {
				if (mSQLiteHelper == null) {
					mSQLiteHelper = new SearchSQLiteHelper(pContext);
				}
			}
		}
		return mSQLiteHelper;
	}

}
