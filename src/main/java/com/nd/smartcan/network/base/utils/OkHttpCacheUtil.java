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
    
    /**
     * Returns null until ContextUtils.init has received a non-null context.
     */
    public static File getCacheFile(String cacheDir) {
        Logger.d("OkHttpCacheUtil", "HttpCacheUtil getCacheFile");
        Context context = ContextUtils.getContext();
        if (context == null) {
            return null;
        }
        Context applicationContext = BootStorageUtil.getStorageContext(ContextUtils.getContext());
        return new File(applicationContext.getCacheDir(), cacheDir);
    }
    
    public static  Cache getCache(final String cacheDir, long cacheSize){
        return new Cache(getCacheFile(cacheDir), cacheSize);

    }
    
    /**
     * Each call creates a new Cache object over the same OkHttpCache directory.
     */
    public static Cache getDefaultOkhttpCache(){
        return new Cache(getCacheFile(HTTP_CACHE_FILE), HTTP_CACHE_FILE_SIZE);
    }
}
