package com.nd.sdp.android.safetycompliance.sdk.contentlib.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.util.AppContextUtils;

/** The time stamp of each library's CDN index that was last read, kept across starts. */
public class CDNIndexesTimeStampCache {
    private static SharedPreferences preferences() {
        return AppContextUtils.getContext().getSharedPreferences("content_lib_cdn_indexes", Context.MODE_PRIVATE);
    }

    public static void setCache(String key, String timeStamp) {
        preferences().edit().putString(key, timeStamp).apply();
    }

    public static String getCacheTimeStamp(String key) {
        return preferences().getString(key, null);
    }
}
