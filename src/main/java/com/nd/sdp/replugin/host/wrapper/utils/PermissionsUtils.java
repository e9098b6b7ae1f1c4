/*
 * Reports whether an Android context is missing runtime permissions, either the fixed storage pair
 * or a list the caller gives. Each check returns true at the first denied permission and logs its
 * name, and returns false only when every permission is granted.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsUtils {
    /**
     * Read and write external storage are checked in this order, so when both are denied the read
     * permission is the one logged.
     */
    static final String[] DOWNLOAD_PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public static boolean lacksDownloadPermissions(Context context) {
        for (String permission : DOWNLOAD_PERMISSIONS) {
            if(lacksPermission(context, permission)) {
                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "lacksDownloadPermissions :" + permission);
                return true;
            }
        }
        return false;
    }


    /**
     * With no arguments the loop never runs and the result is false.
     */
    public static boolean lackPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if(lacksPermission(context, permission)) {
                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "lackPermissions :" + permission);
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

}
