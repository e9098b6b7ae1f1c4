package com.nd.android.edu.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.hy.android.commons.util.device.UserAgentUtils;

/**
 * Puts the e-learning product (E101, the app's version, its package and Android release) into the app's User-Agent.
 */
public class EduProductUtils {
    public static void setupUserAgent(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        UserAgentUtils.putProduct(new UserAgentUtils.Product("E101", version,
                "(" + context.getPackageName() + ";Android" + Build.VERSION.RELEASE + ")"));
    }
}
