/*
 * Reads and writes int, long and string values in a private SharedPreferences file per user, named
 * CONFIG_NAME plus the id from IMSDKGlobalVariable.getCurrentUri(). An empty or null key skips
 * storage: getters return the default, 0 or "", and savers do nothing.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

public class IMSharedPreferenceUtils
{
    /** 配置文件 */
    public static final String CONFIG_NAME = "im_sdk_config_";

    private static SharedPreferences getPreferences()
    {
        // The file is looked up on every call, so values follow whichever user is current at that
        // moment. For example, id "42" maps to "im_sdk_config_42", and a null id maps to
        // "im_sdk_config_null".
        String uid = IMSDKGlobalVariable.getCurrentUri();
        return IMSDKGlobalVariable.getContext().getSharedPreferences(CONFIG_NAME + uid, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue)
    {
        if (TextUtils.isEmpty(key)) return defValue;
        return getPreferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue)
    {
        if (TextUtils.isEmpty(key)) return defValue;
        return getPreferences().getLong(key, defValue);
    }

    public static long getLong(String key)
    {
        if (TextUtils.isEmpty(key)) return 0;
        return getPreferences().getLong(key, 0);
    }

    public static String getString(String key)
    {
        if (TextUtils.isEmpty(key)) return "";
        return getPreferences().getString(key, "");
    }

    public static void saveInt(String key, int value)
    {
        if(TextUtils.isEmpty(key)) return;
        // commit() writes synchronously on the calling thread, and its success flag is discarded.
        getPreferences().edit().putInt(key, value).commit();
    }

    public static void saveLong(String key, long value)
    {
        if(TextUtils.isEmpty(key)) return;
        getPreferences().edit().putLong(key, value).commit();
    }

    public static void saveString(String key, String value)
    {
        if(TextUtils.isEmpty(key)) return;
        getPreferences().edit().putString(key, value).commit();
    }
}
