/*
 * Cached data access for the app list. The request API is built from AppManager's base URL, an
 * optional role code and an optional key from a caller-supplied callback. getDefaultDetailDefine
 * takes the parent's list definition, points it at that API and sets an expiry value that defaults
 * to 600.
 */
package com.nd.android.appbox.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppList;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AppListDao extends CacheDao<AppList> {
    private final CacheExtraKey mCacheExtraKey;
    private int expireTime = 600;
    private String mRole;

    public interface CacheExtraKey {
        String getCacheExtraKey();
    }

    public AppListDao(CacheExtraKey cacheExtraKey, String role) {
        this.mCacheExtraKey = cacheExtraKey;
        this.mRole = role;
    }

    public int getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        DataSourceDefine listDefine = super.getDefaultListDefine().withApi(getApiWithCacheExtraKey());
        listDefine.setExpire(this.expireTime);
        return listDefine;
    }

    private String getApiWithCacheExtraKey() {
        String api = AppManager.getInstance().getBaseUrl() + "applists/Android";
        if (!TextUtils.isEmpty(this.mRole)) {
            api = api + "?code=" + this.mRole;
        }
        if (TextUtils.isEmpty(getCacheExtraKey())) {
            return api;
        }
        // Picks "?" or "&" depending on whether the URL already has a query. For example, role
        // "t1" and key "k" give ".../applists/Android?code=t1&cache_key=k", and with no role the
        // result is "?cache_key=k".
        return !api.contains("?") ? api + "?cache_key=" + getCacheExtraKey() : api.endsWith("?") ? api + "cache_key=" + getCacheExtraKey() : api + "&cache_key=" + getCacheExtraKey();
    }

    private String getCacheExtraKey() {
        // A null callback or a null key yields "", which makes the caller omit cache_key. Any
        // other key is passed through Uri.encode.
        return (this.mCacheExtraKey == null || this.mCacheExtraKey.getCacheExtraKey() == null) ? "" : Uri.encode(this.mCacheExtraKey.getCacheExtraKey(), "utf-8");
    }
}
