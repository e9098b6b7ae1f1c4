/*
 * Creates OkHttp disk caches under the cache directory of the storage context derived from
 * ContextUtils. It keeps one default cache of 20 MiB for the OkHttpCache directory. getCacheFile
 * returns null until ContextUtils.init has received a context.
 */
package com.nd.smartcan.network.base.utils;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.BootStorageUtil;

import java.io.File;

import okhttp3.Cache;

public class OkHttpCacheUtil {
    private static final String HTTP_CACHE_FILE = "OkHttpCache";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private static final long HTTP_CACHE_FILE_SIZE = 20 * 1024 * 1024;

    public OkHttpCacheUtil() {
        
    }
    
    public static File getCacheFile(String cacheDir) {
        Logger.d("OkHttpCacheUtil", "HttpCacheUtil getCacheFile");
        Context context = ContextUtils.getContext();
        if (context == null) {
            return null;
        }
        Context applicationContext = BootStorageUtil.getStorageContext(ContextUtils.getContext());
        return new File(applicationContext.getCacheDir(), cacheDir);
    }
    
    /**
     * Each call builds a new Cache, so calling twice with one directory gives two caches over it.
     */
    public static  Cache getCache(final String cacheDir, long cacheSize){
        return new Cache(getCacheFile(cacheDir), cacheSize);

    }
    
    private static Cache defaultCache;

    /**
     * One Cache over the OkHttpCache directory while that directory stays: two caches over one directory fail
     * a response that both write ("failed to rename").
     */
    public static synchronized Cache getDefaultOkhttpCache(){
        File file = getCacheFile(HTTP_CACHE_FILE);
        // A changed directory, as when getCacheFile resolves elsewhere, replaces the instance;
        // synchronized keeps concurrent callers from each building one.
        if (defaultCache == null || !defaultCache.directory().equals(file)) {
            defaultCache = new Cache(file, HTTP_CACHE_FILE_SIZE);
        }
        return defaultCache;
    }
}
