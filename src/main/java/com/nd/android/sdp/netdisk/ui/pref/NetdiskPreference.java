/*
 * Reads and writes typed settings in a SharedPreferences file named for the current user. It also
 * keeps a process-wide map of every value read or written, so repeated reads skip the file. Writes
 * commit to the file and then update the map; reads check the map first and fill it on a miss.
 * clear drops both the map and the cached uid, so after a user change, reads made before clear
 * return the previous user's values and writes go to the previous user's file.
 */
package com.nd.android.sdp.netdisk.ui.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

/**
 * 管理与用户相关的preference
 */
public class NetdiskPreference {
    /**
     * The uid is appended to this prefix, so each user gets a separate file, for example
     * "netdisk_prefs_" followed by "123".
     */
    public static final String PREF_NAME = "netdisk_prefs_";
    public static final String PREF_KEY_SORT_TYPE = "main_sort_type";
    public static final String PREF_KEY_VIEW_TYPE = "main_view_type";

    /**
     * Keyed by preference key alone, not by user, so entries stay shared across users until clear
     * is called.
     */
    public static HashMap<String, Object> sHashMap = new HashMap<>();
    public static String sUid;

    public static String getUid() {
        // A null or empty uid triggers a lookup; if the lookup also returns an empty uid, it is
        // repeated on each call.
        if (TextUtils.isEmpty(sUid)){
            sUid = ImUtil.getCurrentUserUid();
        }
        return sUid;
    }

    public static void putString(String key, String value) {
        // commit writes synchronously on the calling thread before the map is updated, so a later
        // read from either source sees the new value.
        getSharedPreferences().edit().putString(key, value).commit();
        sHashMap.put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).commit();
        sHashMap.put(key, value);
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).commit();
        sHashMap.put(key, value);
    }

    public static int getInt(String key, int defValue) {
        if (sHashMap.containsKey(key)) {
            try {
                Object value = sHashMap.get(key);
                // A cached value of another type, such as a String stored under the same key,
                // throws ClassCastException, which is caught and turned into defValue.
                return (int) value;
            } catch (Exception e) {
                return defValue;
            }
        }

        // A miss caches whatever the file returns, including defValue itself, so later calls with
        // a different default still get the first default.
        int value = getSharedPreferences().getInt(key, defValue);
        sHashMap.put(key, value);

        return value;
    }

    public static String getString(String key, String defValue) {
        if (sHashMap.containsKey(key)) {
            try {
                Object value = sHashMap.get(key);
                return (String) value;
            } catch (Exception e) {
                return defValue;
            }
        }

        String value = getSharedPreferences().getString(key, defValue);
        sHashMap.put(key, value);

        return value;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (sHashMap.containsKey(key)) {
            try {
                Object value = sHashMap.get(key);
                return (boolean) value;
            } catch (Exception e) {
                return defValue;
            }
        }

        final boolean value = getSharedPreferences().getBoolean(key, defValue);
        sHashMap.put(key, value);

        return value;
    }

    private static SharedPreferences getSharedPreferences() {
        final Context context = AppContextUtils.getContext();
        // The file name is worked out again on each call from the current uid.
        return context.getSharedPreferences(PREF_NAME + getUid(), Context.MODE_PRIVATE);
    }

    // 清除内存缓存
    public static void clear() {
        // With sUid set to null, getUid looks the user up again, so the next read or write opens
        // the file of the current user.
        sHashMap.clear();
        sUid = null;
    }
}
