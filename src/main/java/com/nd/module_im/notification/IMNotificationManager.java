package com.nd.module_im.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.nd.module_im.IMGlobalVariable;

/**
 * The IM module's notices in the device's notification bar.
 */
public enum IMNotificationManager {
    INSTANCE;

    /** Takes the notices off the notification bar. */
    public void cancel() {
        Context context = IMGlobalVariable.getContext();
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
