/*
 * Front end for ads that pairs network fetches through AdSimpleDao with a local ORM cache of ads
 * and their items. The fetch overloads fill absent arguments with empty strings and create a new
 * DAO on each call. Cache reads match stored ads by user id, name, locale and, optionally, scope
 * and business context id, and return the first match or null. Cache writes insert, update or
 * delete an ad together with its items, depending on whether it has items and whether a row with
 * the given id already exists.
 */
package com.nd.android.pagesdk.service;

import android.util.Log;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.dao.AdItemOrmDao;
import com.nd.android.pagesdk.dao.AdSimpleDao;
import com.nd.android.pagesdk.dao.AdSimpleOrmDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdService {
	/** 构造广告Dao
	 */
	public AdSimple getAdSimple(String adName) throws DaoException {
		AdSimpleDao adSimpleDao = new AdSimpleDao();
		return adSimpleDao.getAdSimple("", adName);
	}

	
	/** 构造广告Dao
	 */
	public AdSimple getAdSimple(String bizType, String adName) throws DaoException {
		AdSimpleDao adSimpleDao = new AdSimpleDao();
		return adSimpleDao.getAdSimple(bizType, adName);
	}
	
	/**根据用户信息获取自定义 广告
	 * @param adName
	 * @param scopeType
	 * @param scopeId
	 */
	public AdSimple getAdSimple(String adName, String scopeType, String scopeId) throws DaoException {
        AdSimpleDao adSimpleDao = new AdSimpleDao();
        return adSimpleDao.getAdSimple("", adName, scopeType, scopeId, "");
	}	
	
	/**根据用户信息,业务类型获取广告
	 * @param bizType
	 * @param adName
	 * @param scopeType
	 * @param scopeId
	 */
	public AdSimple getAdSimple(String bizType, String adName, String scopeType, String scopeId) throws DaoException {
	    AdSimpleDao adSimpleDao = new AdSimpleDao();
	    return adSimpleDao.getAdSimple(bizType, adName, scopeType, scopeId, "");
	}
    /**根据用户信息,业务类型获取广告
     * @param bizType
     * @param adName
     * @param scopeType
     * @param scopeId
     * @param bizContextId
     */
    public AdSimple getAdSimple(String bizType, String adName, String scopeType, String scopeId, String bizContextId) throws DaoException {
        AdSimpleDao adSimpleDao = new AdSimpleDao();
        return adSimpleDao.getAdSimple(bizType, adName, scopeType, scopeId, bizContextId);
    }
	/**
	 * 获取cache中的广告
	 * @param uid
	 * @param adName
	 */
	public AdSimple getAdSimpleCache(long uid, String adName){
		return getAdSimpleCache(uid, adName, "");
	}
	
	/**
	 * 通过scopeType scopeId获取cache中的广告
	 * @param uid
	 * @param adName
	 * @param scopeType
	 * @param scopeId
	 */
	public AdSimple getAdSimpleCache(long uid, String adName, String scopeType, String scopeId){
		return getAdSimpleCache(uid, adName, "",scopeType,scopeId);
	}

	/**
	 * 获取cache中的广告
	 * @param uid
	 * @param adName
	 * @param locale
	 */
	public AdSimple getAdSimpleCache(long uid, String adName, String locale){
		AdSimpleOrmDao adSimpleDao = new AdSimpleOrmDao();
		// ConcurrentHashMap rejects null values, so a null adName or locale throws
		// NullPointerException here instead of matching nothing.
		Map<String, Object> map = new ConcurrentHashMap<String, Object>(3);
		map.put("uid", uid);
		map.put("name", adName);
		map.put("locale", locale);
		List<AdSimple> adSimples = adSimpleDao.query(map);
		// When several rows match, only the first is returned; a null or empty result gives null.
		return (adSimples == null || adSimples.isEmpty()) ? null : adSimples.get(0);
	}

    /**
     * 通过scopeType scopeId获取cache中的广告
     * @param uid
     * @param adName
     * @param locale
     * @param scopeType
     * @param scopeId
     */
    public AdSimple getAdSimpleCache(long uid, String adName, String locale, String scopeType, String scopeId){
        return getAdSimpleCache(uid, adName, locale, scopeType, scopeId, "");
    }
	
    
    /**
     * 通过scopeType scopeId获取cache中的广告
     * @param uid
     * @param adName
     * @param locale
     * @param scopeType
     * @param scopeId
     * @param bizContextId
     */
    public AdSimple getAdSimpleCache(long uid, String adName, String locale, String scopeType, String scopeId, String bizContextId){
        AdSimpleOrmDao adSimpleDao = new AdSimpleOrmDao();
        // Same lookup as the three-key version plus scope and business context id, the fields
        // AdSimpleDao's scoped fetch sets; any null argument throws NullPointerException from the
        // map.
        Map<String, Object> map = new ConcurrentHashMap<String, Object>(6);
        map.put("uid", uid);
        map.put("name", adName);
        map.put("locale", locale);
        map.put("scope_type", scopeType);
        map.put("scope_id", scopeId);
        map.put("biz_context_id", bizContextId);
        List<AdSimple> adSimples = adSimpleDao.query(map);
        return (adSimples == null || adSimples.isEmpty()) ? null : adSimples.get(0);
    }
	
	/**
	 * 添加广告
	 * @param adSimple
	 */
	public void insertAdCache(AdSimple adSimple){
		// Uses -1 as the id, so an ad without items is never deleted through this path, and an ad
		// with items first goes through the lookup by id -1.
		updateAdCache(-1, adSimple);
	}
	
	/**
	 * 更新缓存，广告无内容时删除已有缓存
	 * @param uid
	 * @param adSimple
	 */
	public void updateAdCache(long uid, AdSimple adSimple){
		try{
			AdSimpleOrmDao adSimpleDao = new AdSimpleOrmDao();
			AdItemOrmDao adItemDao = new AdItemOrmDao();
			// An ad with no items removes the cached copy, but only for a positive id; its items
			// are deleted by the same id as the parent ad.
			if(adSimple == null || adSimple.getItems()==null || adSimple.getItems().size()==0){
				if(uid > 0){
					adSimpleDao.delete(uid);
					adItemDao.deleteByAdSimpleId(uid);
				}
			}else{
				// Whether a row with this id exists decides between a fresh insert and an update
				// in place.
				AdSimple oldAd = adSimpleDao.queryForId(uid);
				if(oldAd == null){
					adSimpleDao.insert(adSimple);
					// Each item is linked to its parent ad after the ad row is inserted and before
					// the items are stored.
					for(AdItem adItem : adSimple.getItems()){
						adItem.setAdSimple(adSimple);
					}
					adItemDao.insert(adSimple.getItems(), true);
				}else{
					// Forcing the id to uid makes both the item upsert and the ad update target
					// the cached row, not whatever id the incoming ad carried.
					adSimple.setId(uid);
					adItemDao.insertOrUpdate(adSimple.getItems(), adSimple);
					adSimpleDao.update(adSimple);
				}
			}
		}catch (SQLException e) {
			// SQL failures are logged and swallowed, so callers cannot tell whether the cache
			// changed.
			Log.e("AdService", e.getMessage());
		}
	}
	
	/**
	 * 更新广告关闭状态
	 * @param adSimple
	 */
	public void updateAdCloseState(AdSimple adSimple){
		AdSimpleOrmDao adSimpleDao = new AdSimpleOrmDao();
		// Writes the whole ad row through the ORM, not just its close state.
		adSimpleDao.update(adSimple);
	}
	
}
