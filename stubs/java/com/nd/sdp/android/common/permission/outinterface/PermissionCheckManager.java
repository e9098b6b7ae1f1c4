// Stand-in for the permission library's check manager (com.nd.sdp.android.common.permission.outinterface), which the
// first commit lacks: the conference asks it for several permissions at once. It asks for each in turn through
// PermissionExternalUseUtils (the library's check screen) and tells the callback whether all were granted; the video
// recorder asks whether the app holds a permission.
package com.nd.sdp.android.common.permission.outinterface;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.sdp.android.common.permission.data.LocalPermissionGroupMap;
import com.nd.sdp.android.common.permission.listener.IPermissionCheckCallBack;

import java.util.Arrays;
import java.util.List;

public final class PermissionCheckManager {
    private static final PermissionCheckManager INSTANCE = new PermissionCheckManager();

    private PermissionCheckManager() {
    }

    public static PermissionCheckManager getInstance() {
        return INSTANCE;
    }

    /** Sets the library up with the app's permission descriptions (the check screen names each permission's group). */
    public void init(Context context, String description) {
        LocalPermissionGroupMap.initLocalGroupNameMap(context);
    }

    public void requestNdPermissionCheck(Activity activity, String[] permissions, IPermissionCheckCallBack callBack) {
        requestNdPermissionCheck(activity, Arrays.asList(permissions), callBack);
    }

    public void requestNdPermissionCheck(Activity activity, List<String> permissions, IPermissionCheckCallBack callBack) {
        PermissionExternalUseUtils.requestPermission(activity, permissions.toArray(new String[0]),
                () -> callBack.onSuccess(permissions, false),
                (refused, errorCode) -> callBack.onFail(refused, false, errorCode, null));
    }

    public PermissionState queryPermissionState(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                ? PermissionState.GRANTED : PermissionState.DENIED;
    }
}
