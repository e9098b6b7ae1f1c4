package com.nd.apf.update.download.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant;
import com.nd.apf.update.Constant.UpdateState;
import com.nd.apf.update.download.DownBean;
import com.nd.apf.update.notification.NotificationMgr;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.HashMap;

/**
 * The download service's work: reading its orders, running the download through the data-transfer SDK, and telling
 * the updater (a local broadcast that DownloadBroadcastReceiver hears) and the notification how it goes.
 */
public final class DownInstallationPackageServiceHelper {
    private static final String TAG = DownInstallationPackageServiceHelper.class.getSimpleName();

    private DownInstallationPackageServiceHelper() {
    }

    public static void initializeDown(Context context) {
        CommonTools.getDownloadPath(context);
    }

    public static HashMap<String, Object> newExtra(Intent intent) {
        HashMap<String, Object> extra = new HashMap<>();
        if (intent != null) {
            extra.put(Constant.KEY_DOWNLOAD_URL, intent.getStringExtra(Constant.KEY_DOWNLOAD_URL));
            extra.put(Constant.KEY_LOCAL_FILE_PATH, intent.getStringExtra(Constant.KEY_LOCAL_FILE_PATH));
            extra.put(Constant.KEY_IS_DOWN_IN_NOT_WIFI, intent.getBooleanExtra(Constant.KEY_IS_DOWN_IN_NOT_WIFI, false));
        }
        return extra;
    }

    /** The download that a create order names, or null when it lacks the address or the file. */
    public static DownBean parseCreateOrder(Intent intent) {
        String url = intent.getStringExtra(Constant.KEY_DOWNLOAD_URL);
        String path = intent.getStringExtra(Constant.KEY_LOCAL_FILE_PATH);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }
        return new DownBean(url, path, intent.getBooleanExtra(Constant.KEY_IS_DOWN_IN_NOT_WIFI, false));
    }

    public static boolean startTask(DownBean bean, IDataProcessListener listener, DataProcessOptions options) {
        try {
            bean.setState(UpdateState.DOWNLOADING);
            DataTransfer.getInstance().downFile(bean.getDownUrl(), bean.getLocalPath(), listener, options);
            return true;
        } catch (Exception e) {
            Logger.w(TAG, "download not started: " + e);
            bean.setState(UpdateState.DOWNLOAD_FAILED);
            return false;
        }
    }

    /** Marks the download paused (by the user or by the network); its end is then reported as a pause. */
    public static boolean pauseTask(DownBean bean, boolean isManual) {
        bean.setState(isManual ? UpdateState.DOWNLOAD_MANUAL_PAUSE : UpdateState.DOWNLOAD_AUTO_PAUSE);
        return true;
    }

    public static boolean stopTask(DownBean bean) {
        bean.setState(UpdateState.DOWNLOAD_STOP);
        return true;
    }

    /** Back online, a download that the network paused starts again where the network allows it; offline it pauses. */
    public static void dealNetChange(Context context, NotificationMgr notificationMgr, DownBean bean,
                                     IDataProcessListener listener, DataProcessOptions options,
                                     boolean isOnline, int netType) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(Constant.KEY_DOWNLOAD_URL, bean.getDownUrl());
        extra.put(Constant.KEY_LOCAL_FILE_PATH, bean.getLocalPath());
        extra.put(Constant.KEY_IS_DOWN_IN_NOT_WIFI, bean.getDownInNotWifi());
        if (isOnline) {
            boolean allowed = netType == ConnectivityManager.TYPE_WIFI || bean.getDownInNotWifi();
            if (allowed && bean.getState() == UpdateState.DOWNLOAD_AUTO_PAUSE) {
                startTask(bean, listener, options);
            } else if (!allowed && bean.getState() == UpdateState.DOWNLOADING) {
                pauseTask(bean, false);
                updateDownloadStatus(context, notificationMgr, UpdateState.DOWNLOAD_AUTO_PAUSE, extra);
            }
        } else if (bean.getState() == UpdateState.DOWNLOADING) {
            pauseTask(bean, false);
            updateDownloadStatus(context, notificationMgr, UpdateState.DOWNLOAD_AUTO_PAUSE, extra);
        }
    }

    public static void updateDownloadStatus(Context context, NotificationMgr notificationMgr, UpdateState state,
                                            HashMap<String, Object> extra) {
        if (notificationMgr != null) {
            String name = CommonTools.getFileNameFromURL(String.valueOf(extra.get(Constant.KEY_DOWNLOAD_URL)));
            if (state == UpdateState.DOWNLOADING && extra.get(Constant.KEY_DOWNLOAD_PROGRESS) != null) {
                notificationMgr.setProgress(name, (Integer) extra.get(Constant.KEY_DOWNLOAD_PROGRESS));
            } else if (state == UpdateState.DOWNLOAD_FINISH) {
                notificationMgr.cancelNotification();
            }
        }
        sendBroadcast(context, state, extra);
    }

    /** Tells the updater the state of the download, with its extras. */
    public static void sendBroadcast(Context context, UpdateState state, HashMap<String, Object> extra) {
        Intent intent = new Intent(Constant.ACTION_DOWNLOAD_BROADCAST);
        intent.putExtra(Constant.KEY_DOWN_STATUS, state.name());
        intent.putExtra(Constant.KEY_EXTRA, extra);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, DownInstallationPackageService.class));
    }
}
