/*
 * Keeps an in-memory map of scope names, persisted as one JSON string in shared preferences
 * together with the time of the last save. initData restores the map only if that save is at most
 * seven days old, and otherwise starts empty. fetchScopeTypeName asks the scope-type service for
 * the names of the given keys and merges them in. It then saves the whole map again, which also
 * restarts the seven-day window.
 */
package com.nd.android.weiboui.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.skin.log.Logger;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可见性名字管理类
 *
 */
public class ScopeNameManager {
	private static final String TAG = "ScopeNameManager";
	private static final String KEY = "ScopeNameManager";
	private static final String KEY_OUTTIME = KEY + "_outtime";
	/**
	 * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in an int before
	 * widening to long.
	 */
	private static final long outTime = 7 * 24 * 60 * 60 * 1000;

	private static ScopeNameManager scopeNameManager = new ScopeNameManager();
	private HashMap<String, String> scopeNames = new HashMap<String, String>();

	public static ScopeNameManager getInstance() {
		return scopeNameManager;
	}

	/**
	 * Returns the live map, so callers see later merges; initData may replace it with a new
	 * instance.
	 */
	public HashMap<String, String> getScopeNames() {
		return scopeNames;
	}

	public void saveData(HashMap<String, String> hashMap) {
		String scopenames_str = "";
		try {
			scopenames_str = Json2Std.getObectMapper().writeValueAsString(hashMap);
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
			// Returning here skips both writes, so the stored string and its timestamp stay in
			// step.
			return;
		}
		WeiboSpHelper.saveStringPreference(AppFactory.instance()
				.getApplicationContext(), KEY, false, scopenames_str);
		WeiboSpHelper.saveLongPreference(AppFactory.instance()
				.getApplicationContext(), KEY_OUTTIME, false, System
				.currentTimeMillis());
	}

	public void initData() {
		long curtime = System.currentTimeMillis();
		long outtime = WeiboSpHelper.getLongPreference(AppFactory.instance()
				.getApplicationContext(), KEY_OUTTIME, false);
		// Example: a save made 8 days ago gives 691,200,000 > 604,800,000, so the stored names are
		// ignored and the map starts empty.
		if (curtime - outtime > outTime) {
			scopeNames = new HashMap<String, String>();
			return;
		}
		try {
			String scopenames_str = WeiboSpHelper.getStringPreference(
					AppFactory.instance().getApplicationContext(),
					KEY,
					false);
			scopeNames = Json2Std.getObectMapper().readValue(scopenames_str,
					new TypeReference<HashMap<String, String>>() {
					});
			if(scopeNames == null){
				scopeNames = new HashMap<String, String>();
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());

		}
	}

	public void fetchScopeTypeName(List<String> list) {
		try {
			Map<String, String> tmp = MicroblogServiceFactory.INSTANCE
					.getMicroblogScopeTypeService().batchScopeTypeName(list);
			// Returned names overwrite older entries with the same key.
			scopeNames.putAll(tmp);
			saveData(scopeNames);
		} catch (DaoException e) {
			Logger.e(TAG, e.getMessage());
		}
	}
}
