package com.nd.rtc.client.ui.floating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw windows over other apps (the floating conference and call windows,
 * the annotation toolbar), and showing such a window once it may.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Runs onShow when the permission is there; otherwise opens the system page where the person
     * grants it and runs onDenied, if given.
     */
    public void applyOrShowFloatWindow(Context context, Runnable onShow, Runnable onDenied) {
        if (checkPermission(context)) {
            if (onShow != null) {
                onShow.run();
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (onDenied != null) {
            onDenied.run();
        }
    }
}
