/*
 * Holds a lazily created singleton whose job is to open a disk cache named "erp_workbench" under
 * the application context.
 */
package com.erp.android.common;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class CacheUtilHelper {

    public static CacheUtilHelper getInstance() {
        return CacheUtilHelper.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CacheUtilHelper INSTANCE = new CacheUtilHelper();
    }

    /**
     * Builds a new cache helper on each call and returns null if opening it throws IOException, so
     * callers must check for null.
     */
    public DiskLruCacheHelper getDiskLruCacheHelper() {
        try {
            return new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "erp_workbench");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
