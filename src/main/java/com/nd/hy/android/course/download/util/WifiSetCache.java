package com.nd.hy.android.course.download.util;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Keeps whether downloads run only on Wi-Fi (they do, until the person turns it off).
 */
public class WifiSetCache {
    private static final String PREFERENCES = "ele_cd_download_setting";
    private static final String KEY_ONLY_WIFI = "only_wifi";

    private WifiSetCache() {
    }

    public static boolean get() {
        return context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_ONLY_WIFI, true);
    }

    public static void set(boolean onlyWifi) {
        context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_ONLY_WIFI, onlyWifi).apply();
    }

    private static Context context() {
        return AppContextUtil.getContext() != null ? AppContextUtil.getContext() : AppContextUtils.getContext();
    }
}
