package com.nd.rtc.client.ui.floating;

import android.app.AlertDialog;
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

    /**
     * Runs onShow when the permission is there; otherwise asks the person with the hint whether to
     * open the system page where it is granted. onDone runs once the hint is answered.
     */
    public void applyOrShowFloatWindow(final Context context, String hint, Runnable onShow, final Runnable onDone) {
        if (checkPermission(context)) {
            if (onShow != null) {
                onShow.run();
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(hint)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> applyOrShowFloatWindow(context, null, null))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    if (onDone != null) {
                        onDone.run();
                    }
                })
                .show();
    }
}
