package com.nd.sdp.android.apf.permission.base;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The state of the app's permissions. The special ones (all files, installing packages, drawing over other apps,
 * notifications, writing the system settings) are granted on a settings page of their own, not by the permission
 * request.
 */
public final class NdPermissionApi {
    static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private static final List<String> SPECIAL = Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.SYSTEM_ALERT_WINDOW,
            NOTIFICATION_SERVICE, Manifest.permission.WRITE_SETTINGS);

    private NdPermissionApi() {
    }

    public static boolean isSpecialPermission(String permission) {
        return SPECIAL.contains(permission);
    }

    public static boolean isSpecialDangerousPermission(String permission) {
        return isSpecialPermission(permission);
    }

    public static boolean isContainsSpecialPermission(List<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (isSpecialPermission(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the request holds any special permission, each of which opens its own settings page. */
    public static boolean containsAllSpecialDangerousPermission(List<String> permissions) {
        return isContainsSpecialPermission(permissions);
    }

    public static boolean isGrantedStoragePermission(Context context) {
        if (NdAndroidVersion.isAndroid11()) {
            return Environment.isExternalStorageManager();
        }
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedInstallPermission(Context context) {
        return !NdAndroidVersion.isAndroid8() || context.getPackageManager().canRequestPackageInstalls();
    }

    public static boolean isGrantedWindowPermission(Context context) {
        return !NdAndroidVersion.isAndroid6() || Settings.canDrawOverlays(context);
    }

    public static boolean isGrantedNotifyPermission(Context context) {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public static boolean isGrantedSettingPermission(Context context) {
        return !NdAndroidVersion.isAndroid6() || Settings.System.canWrite(context);
    }

    public static int getPermissionStatus(Context context, String permission) {
        boolean granted;
        switch (permission) {
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE: granted = isGrantedStoragePermission(context); break;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES: granted = isGrantedInstallPermission(context); break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW: granted = isGrantedWindowPermission(context); break;
            case NOTIFICATION_SERVICE: granted = isGrantedNotifyPermission(context); break;
            case Manifest.permission.WRITE_SETTINGS: granted = isGrantedSettingPermission(context); break;
            default: return context.checkSelfPermission(permission);
        }
        return granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (getPermissionStatus(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static List<String> getGrantedPermissions(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        return granted;
    }

    public static List<String> getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }

    /** A refused permission that the system no longer explains (the user chose not to be asked again). */
    public static boolean isPermissionPermanentDenied(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (!isSpecialPermission(permission) && getPermissionStatus(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
