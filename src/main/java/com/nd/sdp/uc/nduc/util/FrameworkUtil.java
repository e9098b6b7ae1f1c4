package com.nd.sdp.uc.nduc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * Facts about the app that hosts the component: its language and its name.
 */
public final class FrameworkUtil {

    private FrameworkUtil() {
    }

    /** The app's language as a tag such as "zh-CN". */
    public static String getAppLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    /** The app's label. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
