package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

/**
 * The app's version, and a warning for database work on the main thread.
 */
public final class SystemAndAppInfoUtil {

    private SystemAndAppInfoUtil() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ChatLog.w("SystemAndAppInfoUtil", "database opened on the main thread");
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
