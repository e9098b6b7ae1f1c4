/*
 * Reads and writes single long or String values in the app-private SharedPreferences file named
 * "Preferences". Each call fetches the preferences again, and each write or remove commits
 * synchronously with commit(), whose success result is ignored.
 */
package com.nd.cloud.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharePreferences辅助工具类
 *
 */
public class PreferencesUtil {

    /**
     * 删除指定的key值
     */
    public static final void remove(Context context, String key){
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // commit() blocks until the change is written; removing a missing key is harmless.
        edit.remove(key).commit();
    }
	/**
	 * 获取Long
	 */
	public static final long getLong(Context context, String key) {
		// A missing key yields 0.
		return getLong(context, key, 0);
	}

    /**
     * 获取Long
     */
    public static final long getLong(Context context, String key, long def) {
        SharedPreferences settingsPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        return settingsPref.getLong(key, def);
    }

	/**
	 * 获取String
	 */
	public static final String getString(Context context, String key) {
		// A missing key yields null.
		return getString(context, key, null);
	}

	/**
	 * 获取String
	 */
	public static final String getString(Context context, String key, String def) {
		SharedPreferences settingsPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		return settingsPref.getString(key, def);
	}

	/**
	 * 设置String
	 */
	public static final void setString(Context context, String key, String val) {
		SharedPreferences settingsPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settingsPref.edit();
		edit.putString(key, val).commit();
	}

	/**
	 * 设置long
	 */
	public static final void setLong(Context context, String key, long val) {
		SharedPreferences settingsPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settingsPref.edit();
		edit.putLong(key, val).commit();
	}

}
