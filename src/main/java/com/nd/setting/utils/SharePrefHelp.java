/*
 * Static helpers over one private SharedPreferences file named by SP_NAME. Every method opens that
 * file from the given Context and then reads, writes, removes or clears keys in it. All callers
 * share one key namespace and must keep their keys distinct; the providers do this by appending
 * the uid. saveString uses apply, which returns before the disk write. The other writes, removeKey
 * and clear use commit, which writes synchronously on the calling thread.
 */
package com.nd.setting.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePrefHelp {

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private SharePrefHelp() {

    }

    /**
     * Renaming this file points every read at a different, empty store, and previously saved
     * values are no longer found.
     */
    private static final String SP_NAME = "Volunteer_config";

    public static final String UP_MSG_ID = "up_msg_id";

    public static final String UP_LOG_PATH = "up_log_path";

    public static void clear(Context context) {
        // clear wipes every key in the file, including those other features store under
        // uid-suffixed names.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory copy at once, so a getString that follows sees the value
        // even before it reaches disk.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void saveFloat(Context context, String key, float value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Each getter returns defValue when the key is absent. A key stored with a different type
     * makes SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    public static void removeKey(Context context, String key) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        // The boolean result of commit is ignored, so a failed write goes unnoticed.
        editor.commit();
    }
}
