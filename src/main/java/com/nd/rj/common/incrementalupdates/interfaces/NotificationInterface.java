package com.nd.rj.common.incrementalupdates.interfaces;

import android.app.Notification;
import android.content.Context;

/**
 * The download's notification: its title, a text, the progress, and cancelling it.
 */
public interface NotificationInterface {
    void init(Context ctx, String title, int drawableId);

    void simpleUpdate(String text, int notifyId);

    void cancel(int notifyId);

    void updateProgress(String text, int notifyId, long max, long progress);

    Notification getNotification();
}
