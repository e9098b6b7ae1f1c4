package com.nd.sdp.android.apf.permission.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system's settings pages where the person grants what a permission request can't.
 */
public final class NdPermissionSettingPage {
    private NdPermissionSettingPage() {
    }

    public static Uri getPackageNameUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    public static boolean areActivityIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static Intent getApplicationDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, getPackageNameUri(context));
    }

    private static Intent orDetails(Context context, Intent intent) {
        return areActivityIntent(context, intent) ? intent : getApplicationDetailsIntent(context);
    }

    public static Intent getStoragePermissionIntent(Context context) {
        return orDetails(context, new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, getPackageNameUri(context)));
    }

    public static Intent getInstallPermissionIntent(Context context) {
        return orDetails(context, new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, getPackageNameUri(context)));
    }

    public static Intent getWindowPermissionIntent(Context context) {
        return orDetails(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, getPackageNameUri(context)));
    }

    public static Intent getNotifyPermissionIntent(Context context) {
        return orDetails(context, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }

    public static Intent getSettingPermissionIntent(Context context) {
        return orDetails(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, getPackageNameUri(context)));
    }
}
