/*
 * Serves as the abstract base of a conference foreground service. On creation it posts an ongoing
 * notification from Android O onward, registers for activity lifecycle callbacks and marks its
 * lifecycle CREATED. On destroy, release undoes that and keeps the notification only while
 * ConferenceManager reports the conference as joined. Subclasses supply the notification title,
 * text, tap intent and optional large icon; bound clients reach the instance through MyBinder, and
 * a start intent with REQUEST_STOP set to true stops it.
 */
package com.nd.rtc.client.ui.floating;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.logger.Logger;

public abstract class ConferenceService extends Service implements LifecycleOwner, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ConferenceService";

    /**
     * Exposed through getLifecycle; it is only moved to CREATED in onCreate and to DESTROYED in
     * release.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Built once and cached, so every caller of getNotificationBuilder edits the same builder.
     */
    private NotificationCompat.Builder notifyBuilder;

    /**
     * Boolean extra key read in onStartCommand; true makes the service stop itself.
     */
    public static final String REQUEST_STOP = "request_stop";

    /**
     * Used for both startForeground and the cancel in release, so both refer to the same
     * notification.
     */
    public static final int NOTIFICATION_ID_FOREGROUND_SERVICE = 0x00010101;
    public static final int NOTIFICATION_ID_BACK_TO_APP = 0x00010101;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose only job is handing back this service instance.
        return new MyBinder();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate");
        sendForegroundNotification();
        Application application = (Application) getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
        // Marked after the notification is posted and callbacks are registered.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    /**
     * Undoes onCreate's registrations. If the conference is still joined, stopForeground(false)
     * leaves the notification showing and it is not cancelled. Otherwise it is removed. The cancel
     * also runs below Android O, where stopForeground is skipped.
     */
    protected void release() {
        Application application = (Application) getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(this);
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        boolean hasJoined = ConferenceManager.getInstance().getInConferenceService().hasJoined();
        Logger.info(TAG, "release hasJoined:" + hasJoined);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(!hasJoined);
        }
        if (!hasJoined) {
            notificationManager.cancel(NOTIFICATION_ID_FOREGROUND_SERVICE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and that case is simply
        // ignored.
        if (intent != null) {
            // 接收到停止请求时停止自身
            boolean isStop = intent.getBooleanExtra(REQUEST_STOP, false);
            if (isStop) {
                Logger.info(TAG, "onStartCommand stopSelf");
                stopSelf();
            }
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * On Android O and later, first creates a silent channel without badges. The builder uses the
     * app's own icon, subclass text and intent, and is marked ongoing. The result is cached for
     * later calls.
     */
    protected NotificationCompat.Builder getNotificationBuilder() {
        if (notifyBuilder != null) {
            return notifyBuilder;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    getNotificationChannelId(), getString(R.string.ndrtc_notification_title, getAppName(this)),
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                notificationChannel.setAllowBubbles(false);
            }
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notifyBuilder = new NotificationCompat.Builder(this, getNotificationChannelId())
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getContentTitle())
                .setContentText(getContentText())
                .setContentIntent(getPendingIntent()).setOngoing(true);
        Bitmap largeIcon = getLargeIcon();
        if (largeIcon != null) {
            notifyBuilder.setLargeIcon(largeIcon);
        }
        return notifyBuilder;
    }

    /**
     * Below Android O this posts nothing, so the service does not go foreground there.
     */
    protected void sendForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = getNotificationBuilder().build();
            Logger.info(TAG, "sendForegroundNotification");
            startForeground(NOTIFICATION_ID_FOREGROUND_SERVICE, notification);
            Logger.info(TAG, "sendForegroundNotification ok");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        // Runs release after the framework's own teardown.
        release();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.warn(TAG, "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        String who;
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                who = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                who = "TRIM_MEMORY_RUNNING_LOW";
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                who = "TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                who = "TRIM_MEMORY_UI_HIDDEN";
                break;
            case TRIM_MEMORY_BACKGROUND:
                who = "TRIM_MEMORY_BACKGROUND";
                break;
            case TRIM_MEMORY_MODERATE:
                who = "TRIM_MEMORY_MODERATE";
                break;
            case TRIM_MEMORY_COMPLETE:
                who = "TRIM_MEMORY_COMPLETE";
                break;
            default:
                who = "";
                break;
        }

        Logger.warn(TAG, "onTrimMemory " + who);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.warn(TAG, "onTaskRemoved ");
    }

    /**
     * Returns null for a null context, or an empty string after logging if reading the label
     * throws.
     */
    protected String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Throwable e) {
            Logger.warn(TAG, "getAppName failed " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Fixed id shared by channel creation and the builder, so they always match.
     */
    private String getNotificationChannelId() {
        return "ndrtc_notification_channel_id";
    }

    protected abstract String getContentTitle();

    protected abstract String getContentText();

    /**
     * Subclasses may override; null leaves the notification without a large icon.
     */
    protected Bitmap getLargeIcon() {
        return null;
    }

    protected abstract PendingIntent getPendingIntent();

    /**
     * All activity lifecycle callbacks are empty hooks that subclasses may override; they fire
     * only between onCreate and release.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public class MyBinder extends Binder {

        /**
         * Returns the outer service instance to a client that bound to it.
         */
        public ConferenceService getService() {
            return ConferenceService.this;
        }
    }


}
