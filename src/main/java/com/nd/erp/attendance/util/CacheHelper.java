/*
 * Lazily created singleton (holder idiom). Each getDiskLruCacheHelper call builds a new
 * DiskLruCacheHelper over the "erp_attendance" cache, and returns null if opening it throws
 * IOException.
 */
package com.nd.erp.attendance.util;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class CacheHelper {
    private static class SingletonHolder {
        private static final CacheHelper INSTANCE = new CacheHelper();
    }

    public static CacheHelper getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public DiskLruCacheHelper getDiskLruCacheHelper(){
        try {
            return new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "erp_attendance");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
