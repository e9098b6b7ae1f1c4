/*
 * Caches whether the running app was built debuggable, as read from the flags in its
 * ApplicationInfo.
 */
package com.nd.sdp.android.activityframe.data.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 获取应用信息
 */
public class AppUtils {

    /**
     * Null until the first call, after which that first result is returned on every later call,
     * whatever context is passed.
     */
    private static Boolean isDebug;

    /**
     * 判断是否为Debug类型App
     * @param context Context
     * @return 是否为Debug类型App
     */
    public static boolean isDebug(Context context) {

        if (isDebug != null) {
            return isDebug;
        } else {
            isDebug = (context.getApplicationInfo() != null &&
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            return isDebug;
        }
    }
}
