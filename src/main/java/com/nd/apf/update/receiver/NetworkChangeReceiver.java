/*
 * Reacts to connectivity broadcasts by reporting network changes to the shared UpdateControl
 * singleton. When the new download path is enabled on Android 12 or higher, it stops unless
 * UpdateControl says the UI may be notified. On a connected network it reports the network type
 * only if no download is running, a builder and version info are held, and VersionTools finds an
 * update is needed. When there is no connection, it reports a disconnect only if a download is in
 * progress.
 */
package com.nd.apf.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.builder.BuilderUtils;
import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.version.VersionTools;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 系统网络状态变化监听接收器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.w(TAG, "mNetworkChangeReceiver : param is null");
            return;
        }

        Logger.i(TAG, "监听到网络变化");
        // shouldNotifyUI is read as whether the process is in the foreground; if it is not, the
        // broadcast is dropped, because the logged message says a foreground service cannot be
        // started from the background on Android 12 and higher.
        if (BuilderUtils.isNewAppDownloadEnabled() && CommonTools.isAboveAndroid12(context)) {
            boolean isProcessForeground = UpdateControl.instance().shouldNotifyUI();
            if (!isProcessForeground) {
                Logger.w(TAG, "以 Android 12 或更高版本为目标平台的应用无法在后台运行时启动前台服务");
                return;
            }
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    // 网络连接上了，需要更新时通知网络变化
                    if (!UpdateControl.instance().isDownloading() &&
                            UpdateControl.instance().getUpdateBuilder() != null &&
                            UpdateControl.instance().getVersionInfo() != null) {
                        UpdateBuilder updateBuilder = UpdateControl.instance().getUpdateBuilder();
                        boolean needUpdate = VersionTools.needUpdate(context,
                                UpdateControl.instance().getVersionInfo(),
                                updateBuilder.isMultiCheck());
                        if (needUpdate) {
                            UpdateControl.instance().notifyNetworkChange(context,
                                    true, networkInfo.getType());
                        }
                    }
                    // Returns once connected, whether or not a notice was sent, so the code below
                    // runs only with no manager, no active network or no connection.
                    return;
                }
            }
        }
        // Only a running download has to hear about the loss; -1 is passed as the type because
        // there is no active network.
        if (UpdateControl.instance().isDownloading()) {
            UpdateControl.instance().notifyNetworkChange(context, false, -1);
        }
    }
}
