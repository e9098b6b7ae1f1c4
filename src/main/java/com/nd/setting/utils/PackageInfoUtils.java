package com.nd.setting.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The app's name and version as its package gives them.
 */
public final class PackageInfoUtils {
    private PackageInfoUtils() {
    }

    public static String getApplicationName() {
        Context context = AppFactory.instance().getApplicationContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The version name, "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
