/*
 * Static helpers that read and write single string, long, int and boolean values, or remove one
 * key, in a named SharedPreferences file opened in private mode. Each write gets the file's
 * editor, puts or removes one key and commits it with apply(). Reads go straight to the file and
 * return a fallback when the key is absent. Most methods do nothing when the context is null or
 * the file name is empty, and the string and long readers then return "" or 0.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

/**
 * SharedPreference工具类<br/>
 */
public class SharedPreferenceUtil {
    /**
     * Returns null when the context is null or the name is empty; otherwise the file is opened in
     * MODE_PRIVATE, so only this app can read it.
     */
    private static SharedPreferences getSharedPreference(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    private static Editor getEditor(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            SharedPreferences pref = getSharedPreference(context, name);
            return pref.edit();
        } else {
            return null;
        }
    }

    public static void saveStringPreference(Context context, String name, String key, String value) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Editor editor = getEditor(context, name);
            editor.putString(key, value);
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after this call already sees the new value.
            editor.apply();
        }
    }

    public static void saveLongPreference(Context context, String name, String key, long value) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Editor editor = getEditor(context, name);
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static String getStringPreference(Context context, String name, String key) {
        if (context != null && !TextUtils.isEmpty(name)) {
            // A missing key yields "" rather than null, so callers cannot tell an absent key from
            // a stored empty string.
            return getSharedPreference(context, name).getString(key, "");
        }
        return "";
    }

    public static long getLongPreference(Context context, String name, String key) {
        if (context != null && !TextUtils.isEmpty(name)) {
            // A missing key yields 0, the same value as a stored 0.
            return getSharedPreference(context, name).getLong(key, 0);
        }
        return 0;
    }

    public static void saveIntPreference(Context context, String name, String key, int value) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Editor editor = getEditor(context, name);
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * The last argument is the fallback returned when the key is absent; nothing is stored.
     */
    public static int getIntPreference(Context context, String name, String key, int value) {
        return getSharedPreference(context, name).getInt(key, value);
    }

    public static void removePreference(Context context, String name, String key) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Editor editor = getEditor(context, name);
            // Only this key is deleted; other keys in the same file stay.
            editor.remove(key);
            editor.apply();
        }
    }
    
    /**
     * The last argument is the fallback returned when the key is absent; nothing is stored.
     */
    public static boolean getBooleanPreference(Context context, String name, String key, boolean value){
        return getSharedPreference(context, name).getBoolean(key, value);
    }
    
    public static void saveBooleanPreference(Context context, String name, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Editor editor = getEditor(context, name);
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

}
