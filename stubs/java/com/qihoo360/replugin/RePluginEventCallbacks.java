// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

/** Events that the framework tells the host: installs, activity starts, binders. */
public class RePluginEventCallbacks {
    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }

    public void onInstallPluginFailed(String path, InstallResult code) {
    }

    public void onInstallPluginSucceed(PluginInfo info) {
    }

    public void onStartActivityCompleted(String plugin, String activity, boolean result) {
    }

    public void onPrepareAllocPitActivity(Intent intent) {
    }

    public void onPrepareStartPitActivity(Context context, Intent intent, Intent pittedIntent) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onBinderReleased() {
    }

    public enum InstallResult {
        SUCCEED,
        VERIFY_SIGN_FAIL,
        VERIFY_VER_FAIL,
        READ_PKG_INFO_FAIL,
        COPY_APK_FAIL,
        V5_FILE_BUILD_FAIL,
        V5_FILE_UPDATE_FAIL
    }
}
