package com.nd.apf.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.download.service.DownInstallationPackageService;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.Executor;

/**
 * What UpdateControl keeps and orders: the time of the last check, whether a check is due, and the orders that it
 * sends to the download service.
 */
public final class UpdateControlHelper {
    private static final String TAG = UpdateControlHelper.class.getSimpleName();

    private UpdateControlHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }

    static long getLastRequestTime(Context context) {
        return sp(context).getLong(Constant.LAST_REQUEST_TIME, 0L);
    }

    static void setLastRequestTime(Context context, long time) {
        sp(context).edit().putLong(Constant.LAST_REQUEST_TIME, time).apply();
    }

    /**
     * A check that the user asks for is always due. A background check is due once the check interval has passed
     * since the last one and the time that "later" chose (next_update_timeMillis) has come.
     */
    static boolean shouldUpdate(Context context, UpdateBuilder builder, long lastRequestTime) {
        if (builder.isUserTriggered()) {
            return true;
        }
        long now = System.currentTimeMillis();
        return now - lastRequestTime >= builder.getCheckUpdateInterval()
                && now >= sp(context).getLong(Constant.KEY_NEXT_UPDATE_TIMEMILLIS, 0L);
    }

    @SuppressWarnings("deprecation")
    public static long getCurrentAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            Logger.w(TAG, "no version code: " + e);
            return 0L;
        }
    }

    static void deleteTempFile(final Context context, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CommonTools.deleteDirSubFiles(CommonTools.getDownloadPath(context), new String[]{".patch", ".apk", ".tmp"}, null);
            }
        });
    }

    /** Main component setting is_default_update_show_ui: offer a background update in a dialog before downloading. */
    static boolean shouldShowUIBeforeBgDownload(Context context, UpdateBuilder builder) {
        IConfigBean bean = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.smartcan.appfactory.main_component");
        return bean != null && bean.getPropertyBool(Constant.KEY_IS_DEFAULT_UPDATE_SHOW_UI, false);
    }

    static void startDownloadService(Context context, IVersionInfo versionInfo, boolean isPatch, boolean downInNotWifi) {
        Intent intent = order(context, Constant.VALUE_ORDER_CODE_STATUS_CREATE);
        intent.putExtra(Constant.KEY_DOWNLOAD_URL, isPatch ? versionInfo.getPatchDownloadUrl() : versionInfo.getDownloadUrl());
        intent.putExtra(Constant.KEY_LOCAL_FILE_PATH, CommonTools.getLocalFilePath(context, versionInfo, isPatch));
        intent.putExtra(Constant.KEY_IS_DOWN_IN_NOT_WIFI, downInNotWifi);
        intent.putExtra(Constant.KEY_IS_PATCH, isPatch);
        send(context, intent);
    }

    static void removeDownloadService(Context context, String url, String localPath) {
        Intent intent = order(context, Constant.VALUE_ORDER_CODE_STATUS_REMOVE);
        intent.putExtra(Constant.KEY_DOWNLOAD_URL, url);
        intent.putExtra(Constant.KEY_LOCAL_FILE_PATH, localPath);
        send(context, intent);
    }

    static void notifyNetworkChange(Context context, boolean isOnline, int netType) {
        Intent intent = order(context, Constant.VALUE_ORDER_CODE_STATUS_NETWORK_CHANGE);
        intent.putExtra(Constant.KEY_NETWORK_CHANGE_FLAG, isOnline);
        intent.putExtra(Constant.KEY_NETWORK_CHANGE_TYPE, netType);
        send(context, intent);
    }

    private static Intent order(Context context, String orderCode) {
        Intent intent = new Intent(context, DownInstallationPackageService.class);
        intent.putExtra(Constant.KEY_DOWN_ORDER_CODE, orderCode);
        return intent;
    }

    private static void send(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.w(TAG, "download service not started: " + e);
        }
    }
}
