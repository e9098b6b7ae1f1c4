package com.erp.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The work platform's settings of the signed-in user, in the shared preferences that init names.
 */
public final class PreferenceUtil {

    private static SharedPreferences sPrefs;

    private PreferenceUtil() {
    }

    public static void init(Context context, String name) {
        sPrefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (sPrefs != null) {
            sPrefs.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key, String defValue) {
        return sPrefs == null ? defValue : sPrefs.getString(key, defValue);
    }
}
