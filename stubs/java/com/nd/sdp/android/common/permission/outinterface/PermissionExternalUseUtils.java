// Stand-in for the maker's permission library (com.nd.sdp.android.common.permission), which no registry serves: runs
// the action once the activity holds the permission, and asks the user for it when it does not.
package com.nd.sdp.android.common.permission.outinterface;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class PermissionExternalUseUtils {
    private PermissionExternalUseUtils() {
    }

    public static void requestPermission(Activity activity, String permission, OnPermissionSuccessCallBack action) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            action.onSuccess();
        } else {
            activity.requestPermissions(new String[]{permission}, 0);
        }
    }

    /** Runs the action once the activity holds every one of the permissions; asks for those it lacks. */
    public static void requestPermission(Activity activity, String[] permissions, OnPermissionSuccessCallBack action) {
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onSuccess();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
