/*
 * Schedules and cancels repeating AlarmManager alarms that start a given Service class. Each alarm
 * is identified by that class together with the fixed request code 99. Because starting uses
 * FLAG_UPDATE_CURRENT, a second start for the same service yields the same PendingIntent, and
 * AlarmManager replaces the earlier alarm rather than adding one. Stopping looks up that
 * PendingIntent without creating it and cancels only if one exists. Starting OrgSyncService also
 * queues a background step that reads the current user's cached organization id.
 */
package com.nd.smartcan.accountclient.extend;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 此工具类目的为方便开启或关闭轮询服务
 * 开启和停止服务的参数
 * service 代表用来标识某个service
 */
public final class PollingUtils {
    private static final String TAG = "PollingUtils";
    /**
     * One day, 86,400,000 ms, which still fits in an int. The first run comes 10 s after the call.
     */
    private static final int INTERVAL_MILLIS = 24 * 60 * 60 * 1000;
    private static final int TRIGGER_DELAY = 10 * 1000;
    public static final int REQUEST_CODE = 99;

    /**
     * 开启轮询服务
     * @param pContext  context
     * @param service   服务
     * @param triggerAtMillis 第一次执行延迟时间
     * @param intervalMillis  每隔多长时间执行一次
     */
    public static void startPollingService(Context pContext, Class<?> service, long triggerAtMillis, long intervalMillis) {
        Logger.i(TAG, "startPollingService:" + service + ",延迟时间:" + triggerAtMillis + ",运行间隔:" + intervalMillis);
        AlarmManager manager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        Intent pIntent = new Intent(pContext, service);
        PendingIntent pendingIntent;
        // From Android 12 (S) on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(pContext, REQUEST_CODE, pIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getService(pContext, REQUEST_CODE, pIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // ELAPSED_REALTIME compares triggerAtMillis with time since boot and does not wake the
        // device. Callers pass a point in that clock, as the two-argument overload does with
        // elapsedRealtime() + 10 s.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtMillis, intervalMillis, pendingIntent);

        if (service == OrgSyncService.class) {
            executeSetOrgLocalTask();
        }

    }

    public static void startPollingService(Context pContext, Class<?> service) {
        startPollingService(pContext, service, SystemClock.elapsedRealtime() + TRIGGER_DELAY, INTERVAL_MILLIS);
    }

    /**
     * 停止轮询服务
     * @param pContext  context
     * @param service   服务
     */
    public static void stopPollingService(Context pContext, Class<?> service) {
        Logger.d(TAG, "stopPollingService:" + service);
        AlarmManager manager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);

        //取消正在执行的服务
        Intent pIntent = new Intent(pContext, service);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so stopping a service
        // that was never scheduled only logs.
        PendingIntent pendingIntent = PendingIntent.getService(pContext, REQUEST_CODE, pIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            Logger.i(TAG, "cancel alarm");
            manager.cancel(pendingIntent);
        } else {
            Logger.i(TAG, "pendingIntent == null");
        }
    }

    private static void setOrgLocal() {
        Logger.i(TAG, "setOrgLocal start");
        // Proceeds only with a logged-in user whose info is cached. org_id is read from the org
        // extension map with 0 as the default, and only a positive id builds an Organization
        // marked local.
        if (UCManager.getInstance().getCurrentUser() != null) {
            final User user = User.getUserInfoFromCache(UCManager.getInstance().getCurrentUserId());
            if (user != null) {
                long orgId = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0L);
                if (orgId > 0) {
                    Organization organization = new Organization();
                    organization.setOrgId(orgId);
                    organization.setLocal(true);
                    Logger.i(TAG, "organization.setLocal(true);");
                }
            } else {
                Logger.i(TAG, "user is null");
            }
        } else {
            Logger.i(TAG, "no login:getCurrentUser is null");
        }
        Logger.i(TAG, "setOrgLocal end");
    }

    private static void executeSetOrgLocalTask() {
        Logger.i(TAG, "setOrgLocal Task start");
        // Runs on the shared common executor, so the user cache is read off the calling thread.
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                setOrgLocal();
            }
        });
    }

}
