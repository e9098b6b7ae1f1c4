package com.nd.uc.account.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the running app.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean isApkInDebug(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
