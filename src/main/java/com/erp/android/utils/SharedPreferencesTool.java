package com.erp.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of one shared-preferences file, each read back as the type of its default.
 */
public class SharedPreferencesTool {

    private final SharedPreferences mPrefs;

    public SharedPreferencesTool(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setParam(String key, Object value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public Object getParam(String key, Object defValue) {
        if (defValue instanceof Integer) {
            return mPrefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return mPrefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return mPrefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return mPrefs.getFloat(key, (Float) defValue);
        }
        return mPrefs.getString(key, defValue == null ? null : defValue.toString());
    }
}
