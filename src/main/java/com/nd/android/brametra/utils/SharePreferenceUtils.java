package com.nd.android.brametra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values that the brametra pages keep for the user on the device (the people they picked lately, as JSON).
 */
public class SharePreferenceUtils {

    private static final String NAME = "brametra_share";

    private final SharedPreferences mPreferences;

    public SharePreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The value kept under the key; null when there is none. */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }
}
