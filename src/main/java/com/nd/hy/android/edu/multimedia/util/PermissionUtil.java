package com.nd.hy.android.edu.multimedia.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.hy.android.edu.multimedia.R;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Asks the person for the permissions that a recording or a pick needs, and tells whether all were granted.
 */
public class PermissionUtil {

    public interface IPermissionRequestListener {
        /** The permissions are refused for good (the person has to allow them in the system's settings). */
        void onDeny(String message);

        void onSuccess();

        /** The person did not grant them this time. */
        void onCancel();
    }

    public static void requestPermissions(final Activity activity, String[] permissions,
                                          final IPermissionRequestListener listener) {
        RxPermissions.getInstance(activity).request(permissions).subscribe(granted -> {
            if (granted) {
                listener.onSuccess();
            } else {
                if (isDeniedForGood(activity, permissions)) {
                    listener.onDeny(activity.getString(R.string.el_hy_multimedia_permission_denied));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    private static boolean isDeniedForGood(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
