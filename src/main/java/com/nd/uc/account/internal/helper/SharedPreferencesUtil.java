package com.nd.uc.account.internal.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account SDK's own preferences, for what it caches between runs (agreements).
 */
public class SharedPreferencesUtil {

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences("nduc_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
