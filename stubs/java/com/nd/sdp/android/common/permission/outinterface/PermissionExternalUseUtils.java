// Stand-in for the permission library's outer interface (com.nd.sdp.android.common.permission.outinterface), which
// the first commit lacks: the entry through which other parts ask for a permission. It runs the action at once when
// the permission is granted and was explained before; otherwise the library's check screen (PermissionCheckActivity)
// names the permissions' groups, asks the system on "Allow", offers the settings when they are refused for good, and
// runs the action once they are granted.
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PermissionExternalUseUtils {
    private PermissionExternalUseUtils() {
    }

    public static void requestPermission(Activity activity, String permission, OnPermissionSuccessCallBack action) {
        requestPermission(activity, new String[]{permission}, action, null);
    }

    /** As requestPermission, telling fail when the permission is refused. */
    public static void requestPermission(Activity activity, String permission, OnPermissionSuccessCallBack action,
                                         OnPermissionFailCallBack fail) {
        requestPermission(activity, new String[]{permission}, action, fail);
    }

    /** Asks for the permissions on one check screen (a line a group), and runs the action once all are granted. */
    public static void requestPermission(final Activity activity, final String[] permissions, final OnPermissionSuccessCallBack action) {
        requestPermission(activity, permissions, action, null);
    }

    /**
     * As requestPermission, telling fail when one is refused. The check screen takes one request at a time: its
     * callback is cleared when it closes.
     */
    public static void requestPermission(final Activity activity, final String[] permissions,
                                         final OnPermissionSuccessCallBack action, final OnPermissionFailCallBack fail) {
        LocalPermissionGroupMap.initLocalGroupNameMap(activity);
        // the permissions that the check screen records once explained (PermissionInnerUtils.recordPermission)
        SharedPreferences recorded = activity.getSharedPreferences("sp_nd_permission", Context.MODE_PRIVATE);
        Map<String, List<String>> groups = new LinkedHashMap<>();
        List<String> unknown = new ArrayList<>();
        List<String> unrecorded = new ArrayList<>();
        List<String> notApplied = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = NdPermissionApi.getPermissionStatus(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (granted && recorded.getBoolean(permission, false)) {
                continue;
            }
            String group = LocalPermissionGroupMap.getGroupNameByPermissions(activity, Collections.singletonList(permission)).trim();
            if (group.isEmpty()) {
                unknown.add(permission);
                continue;
            }
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<String>());
            }
            groups.get(group).add(permission);
            (granted ? unrecorded : notApplied).add(permission);
        }
        if (groups.isEmpty() && unknown.isEmpty()) {
            action.onSuccess();
            return;
        }
        List<IApfPermissionData> lines = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            lines.add(new DefaultApfPermissionData().setPermission(group.getValue().get(0)).setPermissionList(group.getValue())
                    .setPermissionName(group.getKey()));
        }
        PermissionDialogData data = new PermissionDialogData().setPermissionData(lines).setUnKonwnPermissionInfo(unknown)
                .setUnRecordPermissionInfo(unrecorded).setNotApplyPermissionInfo(notApplied);
        PermissionCheckActivity.setPermissionCallBack(new IPermissionCallBack() {
            @Override
            public void onSuccess(List<String> granted, boolean allSuccess) {
                if (allSuccess) {
                    action.onSuccess();
                }
            }

            @Override
            public void onFail(List<String> refused, boolean neverAskAgain, PermissionErrorCode errorCode,
                               String errorMsg) {
                if (fail != null) {
                    fail.onFail(refused, errorCode);
                }
            }
        });
        PermissionCheckActivity.start(activity, data);
    }
}
