package com.nd.sdp.android.safetycompliance.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small key-value cache: a preference file of the app.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static PreferenceHelper openPreference(Context context, String name) {
        return new PreferenceHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static final class PreferenceHelper {
        private final SharedPreferences mPreferences;

        PreferenceHelper(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        public long getLong(String key, long defaultValue) {
            return mPreferences.getLong(key, defaultValue);
        }

        public void putLong(String key, long value) {
            mPreferences.edit().putLong(key, value).apply();
        }
    }
}
