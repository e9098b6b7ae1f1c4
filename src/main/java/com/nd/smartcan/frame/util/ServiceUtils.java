package com.nd.smartcan.frame.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Starting services in the background. */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /**
     * Starts the service; on Android 8 and later as a foreground service (an InnerBaseIntentService shows its quiet
     * notification of that channel while it works).
     */
    public static void startForegroundServiceWithoutNotify(Context context, Intent intent, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
