/*
 * Keeps resource strings and templates for one current language in memory, backed by the database
 * through MultiLanguageDbOperator. Construction and reset load every template of that language
 * into mCachedTemplate. Resource strings are cached only as they are read from the database or
 * saved. Reads check memory first and query the database only for misses, and saves update memory
 * before writing to the database.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourcesCacheDao implements IResourceCacheDao {

	/**
	 * Maps resId to text for currentLanguage and only ever holds non-empty texts.
	 */
	protected Map<String, String> mCachedRes = new ConcurrentHashMap<>();
	/**
	 * Maps templateId to template text for currentLanguage.
	 */
	protected ConcurrentHashMap<String, String> mCachedTemplate = new ConcurrentHashMap<String, String>();

	private String currentLanguage;
	
	
	public ResourcesCacheDao(String currentLanguage) {
		super();
		this.currentLanguage = currentLanguage;
		init(this.currentLanguage);
	}

	@Override
	public String getCurrentLanguage() {
		return currentLanguage;
	}
	
	/**
	 * Looks up the given ids for currentLanguage and writes each found row into resMaps, caching
	 * only non-empty texts. Ids with no row keep whatever value resMaps already held.
	 */
	protected void getFromDb(Map<String, String> resMaps, String[] resId) {

		if (null != resMaps && null != resId && resId.length > 0) {
			List<LanguageResourceInfo> dbInfoList = MultiLanguageDbOperator.getLanguageResourceInfo(currentLanguage, resId);
			for (LanguageResourceInfo info : dbInfoList) {
				if (TextUtils.isEmpty(info.getSrc())) {
					resMaps.put(info.getResId(), null);
				} else {
					resMaps.put(info.getResId(), info.getSrc());
					mCachedRes.put(info.getResId(), info.getSrc());
				}
			}
		}
	}

	/**
	 * Every non-empty requested id becomes a key of the result, with null when neither cache nor
	 * database has non-empty text for it. For example, with "a" cached and "b" stored only in the
	 * database, "a" comes from memory, only "b" is queried, and "b" is then cached.
	 */
	@Override
	public Map<String, String> getLanguageResources(String[] resId) {
		Map<String, String> resMaps = new HashMap<>();
		if (resId == null || resId.length == 0) {
			return resMaps;
		}

		resId = getFromCache(resId, resMaps);
		getFromDb(resMaps, resId);
		return resMaps;
	}

	@Override
	public String getLanguageTemplate(String templateId) {
		if (TextUtils.isEmpty(templateId)) {
			return null;
		}

		// A cached empty string counts as a miss. A database hit is cached under its template id.
		// When nothing is found, the cached null or empty value is returned.
		String template = mCachedTemplate.get(templateId);
		if (TextUtils.isEmpty(template)) {
			LanguageTemplate languageTemplate = MultiLanguageDbOperator.getLanguageTemplate(templateId, currentLanguage);
			if (null != languageTemplate) {
				mCachedTemplate.put(languageTemplate.getTemplateId(), languageTemplate.getTemplate());
				return languageTemplate.getTemplate();
			}
		}
		return template;
	}

	protected void init(String language) {

		List<LanguageTemplate> items = MultiLanguageDbOperator.getAllLanguageTemplate(language);
		for (LanguageTemplate template : items) {
			mCachedTemplate.put(template.getTemplateId(), template.getTemplate());
		}
	}
	
	/**
	 * Does nothing for an empty language or the one already current. Otherwise it clears both
	 * caches before reloading the templates of the new language.
	 */
	@Override
	public void reset(String toLanguage) {
		if (TextUtils.isEmpty(toLanguage)) {
			return;
		}
		
		if (toLanguage.equals(currentLanguage)) {
			return ;
		}
		
		currentLanguage = toLanguage;
		mCachedRes.clear();
		mCachedTemplate.clear();
		
		init(toLanguage);
	}

	@Override
	public int saveLanguageResources(List<LanguageResourceInfo> infos) {

		if (infos == null || infos.size() == 0) {
			return 0;
		}

		// Drops entries without an id and duplicates by id, keeping the first. It then updates
		// memory only for entries in currentLanguage, removing a cached text when the new one is
		// empty. The remaining entries of every language are written to the database, and the
		// method returns 0 when none remain.
		ArrayList<LanguageResourceInfo> subList = new ArrayList<LanguageResourceInfo>();
		for (LanguageResourceInfo tmp : infos) {
			if(!TextUtils.isEmpty(tmp.getId()) && !subList.contains(tmp)){
				subList.add(tmp);
			}
		}
		if (subList.size() == 0) { return 0; }

		for (LanguageResourceInfo info : subList) {
			if (currentLanguage.equals(info.getLanguage())) {
				if (TextUtils.isEmpty(info.getSrc())) {
					mCachedRes.remove(info.getResId());
				} else {
					mCachedRes.put(info.getResId(), info.getSrc());
				}
			}
		}
		return MultiLanguageDbOperator.saveOrUpdate(subList);
	}

	@Override
	public boolean saveLanguageTemplate(List<LanguageTemplate> templateList) {

		if (null == templateList || templateList.isEmpty()) {
			return false;
		}

		for (LanguageTemplate template : templateList) {
			// Only template ids not yet cached are added, so a cached template keeps its old text
			// in memory while the whole list is still saved to the database.
			if (!mCachedTemplate.containsKey(template.getTemplateId())) {
				mCachedTemplate.putIfAbsent(template.getTemplateId(), template.getTemplate());
			}
		}

		return MultiLanguageDbOperator.saveOrUpdateTemplate(templateList);
	}

	/**
	 * Returns the non-empty ids whose cached text is missing or empty, and puts each of them into
	 * resMaps with null, while cache hits go in with their text. The array is rebuilt after every
	 * non-empty id. If all ids are empty, the result is an empty array and getFromDb does nothing.
	 */
	protected String[] getFromCache(String[] resId, Map<String, String> resMaps) {

		String[] dbResIdArray = new String[0];
		if (null == resMaps || null == resId || resId.length == 0) {
			return dbResIdArray;
		} else {
			List<String> dbResIds = new ArrayList<>();
			String tmpCacheRes;
			// 循环取词条的过程中，剔除resId中的空值
			for (String id : resId) {

				if (!TextUtils.isEmpty(id)) {
					tmpCacheRes = mCachedRes.get(id);

					if (TextUtils.isEmpty(tmpCacheRes)) {
						resMaps.put(String.valueOf(id), null);
						dbResIds.add(id);
					} else {
						resMaps.put(String.valueOf(id), tmpCacheRes);
					}

					dbResIdArray = new String[dbResIds.size()];
					dbResIds.toArray(dbResIdArray);
				}
			}
		}

		return dbResIdArray;

	}
}
