// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.system): facts about the device and the app.
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.smartcan.commons.util.helper.Tools;

import java.util.Locale;

public final class SystemInfoUtil {
    private SystemInfoUtil() {
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** "WIFI", "MOBILE", ... or "NONE" without a connection. */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static int getVersionCode(Context context) {
        return Tools.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return Tools.getVersionName(context);
    }

    /** The device's language, such as "zh-CN". */
    public static String getDefaultLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
