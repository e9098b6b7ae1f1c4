/*
 * Wraps one named SharedPreferences file with typed put, get, remove and clear calls. Each write
 * opens its own Editor and commits it at once. Two puts in a row are therefore two separate
 * commits rather than one batch. Reads fall back to null, false or 0 when a key is absent. The
 * static helpers open a file without building an instance.
 */
package com.erp.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 基于{@link SharedPreferences}的工具类 该类是非线程安全的
 * 
 * @see SharedPreferences
 * 
 */
public class SharedPreferencesHelper {
    private SharedPreferences sp;

    /**
     * 默认基于{@link Context#MODE_PRIVATE private} 打开<code>name</code>的文件
     * 
     */
    public SharedPreferencesHelper(Context context, String name) {
        // Goes through the static helper, which opens the file in MODE_PRIVATE whatever mode it is
        // passed.
        sp = getSharedPreferences(context, name, Context.MODE_PRIVATE);
    }

    /**
     * 基于<code>mode</code>打开<code>name</code>的文件.<code>mode</code>的值可以为<code>MODE_PRIVATE,
     * MODE_MULTI_PROCESS</code>
     * 
     * @see Context#MODE_PRIVATE
     */
    public SharedPreferencesHelper(Context context, String name, int mode) {
        // Unlike the two-argument constructor, this one hands the caller's mode straight to
        // Context, so MODE_MULTI_PROCESS takes effect only here.
        sp = context.getSharedPreferences(name, mode);
    }

    /**
     * 基于{@link Context#MODE_PRIVATE private}打开<code>name</code>的文件, 忽略<code>mode</code>
     * 
     * @see Context#MODE_PRIVATE
     */
    public static SharedPreferences getSharedPreferences(Context context,
            String name, int mode) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /***
     * 开启新的事务编辑
     */
    public static SharedPreferences.Editor getEditor(Context context, String name, int mode) {
        // Returns a fresh editor that stores nothing until the caller runs commit or apply on it.
        // As in getSharedPreferences, the mode argument is ignored.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    public SharedPreferences getSharedPreferences() {
        return sp;
    }

    public void putStringValue(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the store succeeded, but that result is
        // dropped here.
        editor.commit();
    }

    public void putBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putIntValue(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLongValue(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public String getStringValue(String key) {
        return getStringValue(key, null);
    }

    public String getStringValue(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBooleanValue(String key) {
        // An absent key reads as false, so it can only be told apart from a stored false by
        // calling contains.
        return sp.getBoolean(key, false);
    }

    public int getIntValue(String key) {
        // As with booleans, a missing key and a stored 0 read the same.
        return sp.getInt(key, 0);
    }

    public long getLongValue(String key) {
        return sp.getLong(key, 0);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in this one named file only.
        editor.clear();
        editor.commit();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void update(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Each entry gets its own commit, so a failure part way through leaves the earlier
            // entries stored. Calling toString on a null key or value throws NullPointerException.
            putStringValue(entry.getKey().toString(), entry.getValue()
                    .toString());
        }
    }
}
