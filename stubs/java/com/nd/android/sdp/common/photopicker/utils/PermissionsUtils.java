// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: the storage
// permission that the picker needs: granted goes on at once; else the system is asked, and the caller hears of it
// as refused (it may try again once granted).
package com.nd.android.sdp.common.photopicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nd.android.sdp.common.photopicker.event.OnPhotoPermissionCallBack;

public final class PermissionsUtils {
    private static final int REQUEST_PERMISSIONS = 0x5050;

    private PermissionsUtils() {
    }

    public static String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static void requestPermission(Activity activity, String[] permissions, OnPhotoPermissionCallBack callBack) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
                callBack.onFail(false);
                return;
            }
        }
        callBack.onSuccess();
    }
}
