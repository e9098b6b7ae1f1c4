package com.nd.smartcan.frame.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

/**
 * An IntentService that may be started as a foreground service (ServiceUtils.startForegroundServiceWithoutNotify):
 * on Android 8 and later it goes to the foreground with a quiet notification of its channel (mChannelId, named
 * mChannelName) while it works.
 */
public abstract class InnerBaseIntentService extends IntentService {
    protected String mChannelId;
    protected String mChannelName;

    public InnerBaseIntentService(String name) {
        super(name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_MIN));
            startForeground(mChannelId.hashCode(), new Notification.Builder(this, mChannelId)
                    .setContentTitle(mChannelName).setSmallIcon(getApplicationInfo().icon).build());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
