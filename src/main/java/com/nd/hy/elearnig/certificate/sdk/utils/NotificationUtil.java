package com.nd.hy.elearnig.certificate.sdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notifications that show a certificate's download.
 */
public class NotificationUtil {

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A notification titled with the text, in the channel of that id and name (made when missing). */
    public static Notification.Builder getNotificationBuilder(Context context, String channelId, String channelName, String title) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager(context).createNotificationChannel(
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setContentTitle(title).setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true);
    }
}
