/*
 * Checks whether the app may draw overlay windows and builds an Intent that opens the matching
 * settings page. The check returns false for a null context and true below Android 6. On newer
 * systems it asks Settings.canDrawOverlays, and from Android 8 on it also accepts an AppOps grant.
 * The Intent builder prefers this package's overlay-permission page. It falls back to the
 * application details page when no activity can handle that Intent.
 */
package com.nd.sdp.android.apf.permission.alterwindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;

import com.nd.sdp.android.apf.permission.base.NdAndroidVersion;
import com.nd.sdp.android.apf.permission.base.NdPermissionSettingPage;

/**
 * 悬浮窗权限帮助类
 */
public final class NdAlterWindowPermissionHelper {
    private static final String TAG = NdAlterWindowPermissionHelper.class.getSimpleName();

    /**
     * 是否有悬浮窗权限
     *
     * @return true = 已授权, false = 未授权
     */
    public static boolean isGrantedWindowPermission(@Nullable Context context) {
        if (context == null) {
            Log.d(TAG, "isGrantedWindowPermission context is null");
            return false;
        }

        // 6.0以下系统默认返回true
        if (!NdAndroidVersion.isAndroid6()) {
            Log.d(TAG, "===isGrantedWindowPermission SDK_INT < 23 直接返回===");
            return true;
        }

        Log.d(TAG, "===isGrantedWindowPermission===");
        if (NdAndroidVersion.isAndroid8()) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (manager == null)
                return false;

            // checkOpNoThrow returns a mode code instead of throwing, and only MODE_ALLOWED is
            // treated as granted below.
            int mode = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    android.os.Process.myUid(), context.getPackageName());
            boolean canDrawOverlays = Settings.canDrawOverlays(context);
            Log.d(TAG, "isGrantedWindowPermission "
                    + " mode: " + mode
                    + ", canDrawOverlays : " + canDrawOverlays);
            // Android 8 以上额外判断 AppOps 的授权模式
            return Settings.canDrawOverlays(context.getApplicationContext()) || mode == AppOpsManager.MODE_ALLOWED;
        } else {
            Log.d(TAG, "isGrantedWindowPermission  Android 8以下直接判断canDrawOverlays");

            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * 获取悬浮窗权限设置页的 Intent，不可用时退回应用详情页
     */
    @Nullable
    public static Intent getWindowPermissionIntent(Context context) {
        Intent intent = null;
        if (NdAndroidVersion.isAndroid6()) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(NdPermissionSettingPage.getPackageNameUri(context));
        }

        // Below Android 6 the intent stays null, so this branch always returns the application
        // details Intent there.
        if (intent == null || !NdPermissionSettingPage.areActivityIntent(context, intent))
            intent = NdPermissionSettingPage.getApplicationDetailsIntent(context);

        return intent;
    }
}
