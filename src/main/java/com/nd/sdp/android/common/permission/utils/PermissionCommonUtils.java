package com.nd.sdp.android.common.permission.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers of the permission check: the app's name, the main thread, and string maps as JSON.
 */
public final class PermissionCommonUtils {
    private PermissionCommonUtils() {
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** The string values of a JSON object; null for text that isn't one. */
    public static Map<String, String> json2Map(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static String map2Json(Map<String, String> data) {
        return data == null ? null : new JSONObject(data).toString();
    }
}
