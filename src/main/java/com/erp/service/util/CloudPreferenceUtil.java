package com.erp.service.util;

import android.content.SharedPreferences;

/**
 * The cloud person settings (the chosen organisation, the user's ids), kept in the shared preferences "erp_cloud_person".
 */
public final class CloudPreferenceUtil {

    private CloudPreferenceUtil() {
    }

    private static SharedPreferences prefs() {
        return PreferenceUtil.prefs("erp_cloud_person");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
