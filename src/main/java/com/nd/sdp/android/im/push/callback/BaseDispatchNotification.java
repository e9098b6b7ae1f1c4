package com.nd.sdp.android.im.push.callback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;

import java.util.Map;

/**
 * Hands a push message on: one whose fields name an event is raised as that event (dispatchEvent); any other is shown
 * as a notification of its content, which opens the page of its "url" field (genPendingIntent).
 */
public abstract class BaseDispatchNotification {
    private static final String CHANNEL_ID = "im_push";
    private final Context mContext;
    private int mRequestCode;

    public BaseDispatchNotification(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    public void dispatch(IMPushMessage message) {
        Map<String, String> extra = message.extraData;
        if (extra != null && !TextUtils.isEmpty(extra.get("event"))) {
            dispatchEvent(message);
            return;
        }
        int requestCode = ++mRequestCode;
        NotificationManager manager = mContext.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
                .setContentText(message.content)
                .setAutoCancel(true);
        PendingIntent intent = genPendingIntent(mContext, requestCode, extra == null ? null : extra.get("url"));
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        manager.notify(requestCode, builder.build());
    }

    /** Raises the app event that the message's fields name. */
    protected abstract void dispatchEvent(IMPushMessage message);

    /** What a tap on the message's notification opens; null opens nothing. */
    protected abstract PendingIntent genPendingIntent(Context context, int requestCode, String url);
}
