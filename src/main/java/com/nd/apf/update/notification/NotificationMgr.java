package com.nd.apf.update.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The status-bar notification of one updater task (a download or a patch), on a channel named after the task.
 */
public class NotificationMgr {
    private final Context mContext;
    private final String mChannelId;
    private final int mTitleResId;
    private final NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;

    public NotificationMgr(Context context, String channelId, int titleResId) {
        mContext = context.getApplicationContext();
        mChannelId = channelId;
        mTitleResId = titleResId;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mManager != null) {
            mManager.createNotificationChannel(new NotificationChannel(channelId, mContext.getString(titleResId),
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public int getNotificationId() {
        return mChannelId.hashCode();
    }

    private NotificationCompat.Builder builder() {
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(mContext, mChannelId)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(mContext.getString(mTitleResId))
                    .setOnlyAlertOnce(true);
        }
        return mBuilder;
    }

    public Notification getNotification() {
        return builder().build();
    }

    public void createNotification(String text) {
        notify(builder().setContentText(text));
    }

    public void setProgress(String text, int progress) {
        notify(builder().setContentText(text).setProgress(100, progress, false));
    }

    public void cancelNotification() {
        if (mManager != null) {
            mManager.cancel(getNotificationId());
        }
    }

    private void notify(NotificationCompat.Builder builder) {
        if (mManager != null) {
            mManager.notify(getNotificationId(), builder.build());
        }
    }
}
