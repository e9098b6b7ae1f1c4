/*
 * Runs a permission request in which special permissions, granted through system settings screens,
 * come before ordinary runtime permissions. On the first resume, requestPermission opens a
 * settings page for each special permission still missing. Only when no page was opened does it
 * ask for the runtime permissions directly. When a settings page returns, onActivityResult posts
 * this fragment as a Runnable, so the runtime request runs once, 200 ms later. On Android 10,
 * background location is asked for in a separate step after foreground location is granted. That
 * step uses nested instances of this class, whose results are fed back into this fragment's
 * onRequestPermissionsResult.
 */
package com.nd.sdp.android.apf.permission.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 进行危险权限的申请 Fragment
 */
public final class NdDangerousPermissionFragment extends BasePermissionFragment
        implements Runnable {

    private static final String TAG = NdDangerousPermissionFragment.class.getSimpleName();
    /**
     * 是否申请过危险权限的标记位
     */
    private boolean mDangerousRequest;
    /**
     * 是否申请过危险权限以外的权限
     */
    private boolean mSpecialRequest;

    /**
     * The public entry point always routes results through the shared interceptor. The private
     * overload, with the interceptor off, serves the internal location steps so their results
     * reach the anonymous callbacks below.
     */
    public static void beginRequest(Activity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        NdDangerousPermissionFragment.beginRequest(activity, permissions, true, callback);
    }

    private static void beginRequest(Activity activity, ArrayList<String> permissions, boolean interceptor, OnPermissionCallback callback) {
        NdDangerousPermissionFragment fragment = new NdDangerousPermissionFragment();
        fragment.setArguments(getBundle(permissions, interceptor));
        // Retaining the instance keeps the flags and callback across Activity recreation, such as
        // a rotation.
        fragment.setRetainInstance(true);
        fragment.setCallBack(callback);
        fragment.attachActivity(activity);
    }

    /**
     * 开始申请权限
     */
    public void requestDangerousSpecialPermission() {
        Bundle arguments = getArguments();
        Activity activity = getActivity();
        if (arguments == null || activity == null) {
            return;
        }

        List<String> permissions = arguments.getStringArrayList(REQUEST_PERMISSIONS);
        boolean containsSpecial = false;
        // 先申请特殊权限
        if (NdPermissionApi.containsAllSpecialDangerousPermission(permissions)) {
            // 获取申请权限的Intent
            if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                if (!NdPermissionApi.isGrantedStoragePermission(activity)) {
                    if (NdAndroidVersion.isAndroid11()) {
                        Intent intent = NdPermissionSettingPage.getStoragePermissionIntent(activity);
                        startActivityForResult(intent, getArguments().getInt(REQUEST_CODE));
                        containsSpecial = true;
                    }
                }
            }
            // 获取安装应用权限的Intent
            if (permissions.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                if (!NdPermissionApi.isGrantedInstallPermission(activity)) {
                    Intent intent = NdPermissionSettingPage.getInstallPermissionIntent(activity);
                    startActivityForResult(intent, getArguments().getInt(REQUEST_CODE));
                    containsSpecial = true;
                }
            }
            // 获取悬浮窗权限的Intent
            if (permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!NdPermissionApi.isGrantedWindowPermission(activity)) {
                    Intent intent = NdPermissionSettingPage.getWindowPermissionIntent(activity);
                    if (intent != null) {
                        startActivityForResult(intent, getArguments().getInt(REQUEST_CODE));
                        containsSpecial = true;
                    } else {
                        Log.w(TAG, "SYSTEM_ALERT_WINDOW intent is null");
                    }
                }
            }
            // 获取通知权限的Intent
            if (permissions.contains("android.permission.NOTIFICATION_SERVICE")) {
                if (!NdPermissionApi.isGrantedNotifyPermission(activity)) {
                    Intent intent = NdPermissionSettingPage.getNotifyPermissionIntent(activity);
                    startActivityForResult(intent, getArguments().getInt(REQUEST_CODE));
                    containsSpecial = true;
                }
            }
            // 获取系统设置修改权限的Intent
            if (permissions.contains(Manifest.permission.WRITE_SETTINGS)) {
                if (!NdPermissionApi.isGrantedSettingPermission(activity)) {
                    Intent intent = NdPermissionSettingPage.getSettingPermissionIntent(activity);
                    startActivityForResult(intent, getArguments().getInt(REQUEST_CODE));
                    containsSpecial = true;
                }
            }
        }

        // 如果没有任何一个或多个特殊权限需要申请，则申请普通危险权限：
        if (!containsSpecial) {
            requestDangerousPermission();
        }
    }

    public void requestDangerousPermission() {
        // 正在销毁或者已经销毁则不再执行申请
        Activity activity = getActivity();
        Bundle arguments = getArguments();
        if (activity == null || arguments == null) {
            return;
        }
        int requestCode = arguments.getInt(REQUEST_CODE);
        final ArrayList<String> allPermissions = arguments.getStringArrayList(REQUEST_PERMISSIONS);

        // With no permissions stored, nothing is requested and no callback is made.
        if (allPermissions == null || allPermissions.size() == 0) {
            return;
        }
        // Android 10 上后台定位权限在前台定位权限授予后单独申请
        ArrayList<String> allSinglePermissions = null;
        if (NdAndroidVersion.isAndroid10() && allPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            allSinglePermissions = new ArrayList<>();
            if (allPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                allSinglePermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (allPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                allSinglePermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        if (!NdAndroidVersion.isAndroid10() || allSinglePermissions == null || allSinglePermissions.isEmpty()) {
            // When the array passed in is too small, toArray allocates one of full size, so every
            // stored permission is requested.
            requestPermissions(allPermissions.toArray(new String[allPermissions.size() - 1]), getArguments().getInt(REQUEST_CODE));
            return;
        }
        // A nested fragment asks for the foreground location permissions. This fragment then
        // receives a built onRequestPermissionsResult carrying its original request code and full
        // permission list.
        beginRequest(activity, allSinglePermissions, false, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The isAdded checks keep a built result from being delivered after this fragment
                // has been removed.
                if (!all || !isAdded()) {
                    return;
                }
                // 在用户已授予前台位置权限后申请后台位置权限
                NdDangerousPermissionFragment.beginRequest(activity,
                        NdPermissionUtils.asArrayList(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}), false,
                        new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (!all || !isAdded()) {
                                    return;
                                }
                                int[] grantResults = new int[allPermissions.size()];
                                Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
                                onRequestPermissionsResult(requestCode, allPermissions.toArray(new String[0]), grantResults);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (!isAdded()) {
                                    return;
                                }
                                // Only background location is marked denied, since this step runs
                                // only after the foreground permissions were all granted. Every
                                // other requested permission is reported granted.
                                int[] grantResults = new int[allPermissions.size()];
                                for (int i = 0; i < allPermissions.size(); i++) {
                                    grantResults[i] = Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                            .equals(allPermissions.get(i)) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                                }

                                onRequestPermissionsResult(requestCode, allPermissions.toArray(new String[0]), grantResults);
                            }
                        });
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (!isAdded()) {
                    return;
                }
                // A foreground location denial marks every requested permission as denied,
                // including ones unrelated to location.
                int[] grantResult = new int[allPermissions.size()];
                Arrays.fill(grantResult, PackageManager.PERMISSION_DENIED);
                onRequestPermissionsResult(requestCode, allPermissions.toArray(new String[0]), grantResult);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 延迟申请危险权限
        Activity activity = getActivity();
        Bundle arguments = getArguments();
        // mDangerousRequest lets only the first returning settings page start the runtime request.
        // Later returns, and results with another request code, are ignored.
        if (activity == null || arguments == null || requestCode != arguments.getInt(REQUEST_CODE) || mDangerousRequest) {
            return;
        }

        mDangerousRequest = true;
        Window window = activity.getWindow();

        // The request is posted on the decor view with a 200 ms delay. run skips it if the
        // fragment has been removed in the meantime.
        window.getDecorView().postDelayed(this, 200);
    }

    @Override
    public void run() {
        if (!isAdded()) {
            return;
        }
        requestDangerousPermission();
    }

    @Override
    public void requestPermission() {
        // mSpecialRequest makes the special-permission flow run only on the first onResume, not
        // again each time the fragment resumes after a settings page.
        if (mSpecialRequest) {
            return;
        }
        mSpecialRequest = true;
        requestDangerousSpecialPermission();
    }

    /**
     * Overwrites entries in the array it is given and returns that same array. Special permissions
     * are re-read through getPermissionStatus. So are permissions tied to Android 8, 9 or 10 when
     * the system is older than that version. For example, ACCEPT_HANDOVER on Android 8 takes its
     * status from getPermissionStatus rather than from the system result.
     */
    @Override
    public int[] getGrantPermission(Activity activity, String[] permissions, int[] grantResults) {
        // 将特殊权限重置授权结果(注意：这里不是授予的逻辑，只是获取授权结果)
        for (int i = 0; i < permissions.length; i++) {
            if (NdPermissionApi.isSpecialDangerousPermission(permissions[i])) {
                grantResults[i] = NdPermissionApi.getPermissionStatus(activity, permissions[i]);
            }
            // Android 10 以下重新获取这些权限的状态
            else if (!NdAndroidVersion.isAndroid10() && (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissions[i]) ||
                    Manifest.permission.ACTIVITY_RECOGNITION.equals(permissions[i]) ||
                    Manifest.permission.ACCESS_MEDIA_LOCATION.equals(permissions[i]))) {
                grantResults[i] = NdPermissionApi.getPermissionStatus(activity, permissions[i]);
            }
            // Android 9 以下的特殊处理
            else if (!NdAndroidVersion.isAndroid9() && Manifest.permission.ACCEPT_HANDOVER.equals(permissions[i])) {
                grantResults[i] = NdPermissionApi.getPermissionStatus(activity, permissions[i]);
            }
            // Android 8 以下的特殊处理
            else if (!NdAndroidVersion.isAndroid8() && (Manifest.permission.ANSWER_PHONE_CALLS.equals(permissions[i]) ||
                    Manifest.permission.READ_PHONE_NUMBERS.equals(permissions[i]))) {
                grantResults[i] = NdPermissionApi.getPermissionStatus(activity, permissions[i]);
            }
        }

        return grantResults;
    }

    /**
     * Returning true turns on the permanent-denial check in onRequestPermissionsResult.
     */
    @Override
    public boolean isDangerousPermission() {
        return true;
    }
}
