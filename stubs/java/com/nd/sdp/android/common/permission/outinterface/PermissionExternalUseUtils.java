// Stand-in for the permission library's outer interface (com.nd.sdp.android.common.permission.outinterface), which
// the first commit lacks: the entry through which other parts ask for a permission. It runs the action at once when
// the permission is granted and was explained before; otherwise the library's check screen (PermissionCheckActivity)
// names the permission's group, asks the system on "Allow", offers the settings when it is refused for good, and
// runs the action once it is granted.
package com.nd.sdp.android.common.permission.outinterface;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nd.sdp.android.apf.permission.base.NdPermissionApi;
import com.nd.sdp.android.common.permission.data.DefaultApfPermissionData;
import com.nd.sdp.android.common.permission.data.IApfPermissionData;
import com.nd.sdp.android.common.permission.data.LocalPermissionGroupMap;
import com.nd.sdp.android.common.permission.data.PermissionDialogData;
import com.nd.sdp.android.common.permission.listener.IPermissionCallBack;
import com.nd.sdp.android.common.permission.view.PermissionCheckActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PermissionExternalUseUtils {
    private PermissionExternalUseUtils() {
    }

    public static void requestPermission(Activity activity, String permission, OnPermissionSuccessCallBack action) {
        requestPermission(activity, permission, action, null);
    }

    /** As requestPermission, telling fail when the permission is refused. */
    public static void requestPermission(Activity activity, String permission, OnPermissionSuccessCallBack action,
                                         OnPermissionFailCallBack fail) {
        LocalPermissionGroupMap.initLocalGroupNameMap(activity);
        List<String> asked = Collections.singletonList(permission);
        String group = LocalPermissionGroupMap.getGroupNameByPermissions(activity, asked).trim();
        // the permissions that the check screen records once explained (PermissionInnerUtils.recordPermission)
        SharedPreferences recorded = activity.getSharedPreferences("sp_nd_permission", Context.MODE_PRIVATE);
        boolean granted = NdPermissionApi.getPermissionStatus(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (granted && recorded.getBoolean(permission, false)) {
            action.onSuccess();
            return;
        }
        List<IApfPermissionData> lines = new ArrayList<>();
        List<String> unknown = new ArrayList<>();
        if (group.isEmpty()) {
            unknown.add(permission);
        } else {
            lines.add(new DefaultApfPermissionData().setPermission(permission).setPermissionList(asked)
                    .setPermissionName(group));
        }
        PermissionDialogData data = new PermissionDialogData().setPermissionData(lines).setUnKonwnPermissionInfo(unknown)
                .setUnRecordPermissionInfo(granted && !group.isEmpty() ? new ArrayList<>(asked) : new ArrayList<>())
                .setNotApplyPermissionInfo(!granted && !group.isEmpty() ? new ArrayList<>(asked) : new ArrayList<>());
        PermissionCheckActivity.setPermissionCallBack(new IPermissionCallBack() {
            @Override
            public void onSuccess(List<String> permissions, boolean allSuccess) {
                if (allSuccess) {
                    action.onSuccess();
                }
            }

            @Override
            public void onFail(List<String> permissions, boolean neverAskAgain, PermissionErrorCode errorCode,
                               String errorMsg) {
                if (fail != null) {
                    fail.onFail(permissions, errorCode);
                }
            }
        });
        PermissionCheckActivity.start(activity, data);
    }

    /** Asks for each of the permissions in turn, and runs the action once all of them are granted. */
    public static void requestPermission(final Activity activity, final String[] permissions, final OnPermissionSuccessCallBack action) {
        requestPermission(activity, permissions, action, null);
    }

    /** As requestPermission for each in turn, telling fail when one is refused. */
    public static void requestPermission(final Activity activity, final String[] permissions,
                                         final OnPermissionSuccessCallBack action, final OnPermissionFailCallBack fail) {
        if (permissions.length == 0) {
            action.onSuccess();
            return;
        }
        requestPermission(activity, permissions[0],
                () -> requestPermission(activity, Arrays.copyOfRange(permissions, 1, permissions.length), action, fail),
                fail);
    }
}
