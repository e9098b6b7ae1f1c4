/*
 * Caches BestSignScopes data through the framework CacheDao, with one cache entry per scope type.
 * The type string from the constructor is appended to the scopes URI to form the API of the detail
 * definition, and entries expire after twelve hours.
 */
package com.nd.android.weibo.dao.scope;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.File;

public class ScopeCacheDao extends CacheDao<BestSignScopes>{
    private String scopeType;
    /**
     * 12 * 60 * 60 = 43200 seconds.
     */
    private int mExpireTime = 12 * 60 * 60; // second
    public ScopeCacheDao(String type) {
        this.scopeType = type;
    }
    
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Replacing the API with a type-specific one gives each scope type its own cache entry.
        return super.getDefaultDetailDefine()
                .withApi(getApiWithCacheExtraKey()).withExpire(mExpireTime);
    }
    
    private String getApiWithCacheExtraKey(){
        // File.separator is "/" on Android, so type "x" gives "${MicroBlogUrl}scopes/x".
        return new StringBuilder().append(getResourceUri()).append(File.separator).append(scopeType).toString();
    }
    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}scopes";
    }
}
