/*
 * Wraps one private SharedPreferences file, which holds the channel sort orders among other
 * values, behind static save and get helpers. Each call opens the file by name, so all helpers
 * share the same store. An empty or null key turns a save into a no-op and makes a read return a
 * fallback without touching the file.
 */
package com.nd.hy.ele.channel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * All values live in the single preferences file "el_channel", opened with MODE_PRIVATE.
 */
public class SharedPrefUtils {
    public static final String CONFIG_NAME = "el_channel";

    /**
     * Prefix to which a role or identity string is appended, giving one sort-order entry per
     * identity.
     */
    public static final String SP_KEY_CHANNEL_SORT = "sp_key_channel_sort_";

    public static void saveString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        getDefault().edit().putString(key, value).commit();
    }

    public static void saveLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getDefault().edit().putLong(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getDefault().edit().putInt(key, value).commit();
    }

    public static void saveBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getDefault().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            // A missing value and an empty key both read as "", so callers cannot tell the two
            // apart.
            return "";
        }
        return getDefault().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            // With an empty key this returns false regardless of defValue.
            return false;
        }
        return getDefault().getBoolean(key, defValue);
    }

    public static long getLong(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return getDefault().getLong(key,0);
    }

    public static long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getDefault().getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getDefault().getInt(key, defaultValue);
    }

    /**
     * Android caches SharedPreferences per file name, so reopening on each call returns the same
     * instance.
     */
    private static SharedPreferences getDefault() {
        return AppContextUtils.getContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }
}
