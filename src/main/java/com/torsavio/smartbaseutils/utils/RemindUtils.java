/*
 * Shows toasts and status-bar notifications through one enum instance. Toast requests are posted
 * to a main-looper Handler and reuse a single Toast object under a lock. Both public
 * pushNotification overloads build an Intent and pass it to one private method. That method checks
 * the inputs, picks PendingIntent flags and a builder path by API level, and posts under a fixed
 * id, so each notification replaces the last one and cancelNotification clears it. destory drops
 * toast posts that have not run yet.
 */
package com.torsavio.smartbaseutils.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 *
 * 提示工具类
 * 包括吐司、消息推送
 *
 */
public enum RemindUtils {

    /**
     * The single constant makes a process-wide singleton, so every caller shares the same handler
     * and cached toast.
     */
    instance;

    // 通知标识符
    private final static int NOTIFICATION_FLAG = 1;

    private final static String TAG = "RemindUtils";

    // 通知渠道标识符
    private final static String CHANNEL_ID = "RemindUtils";

    /**
     * Bound to the main looper, so showMessage can be called from any thread while Toast creation
     * and display still run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily on the first message and then reused, so a new message replaces the text of
     * the current toast instead of queueing another one.
     */
    private Toast toast = null;
    private Object synObj = new Object();
    /**
     * Read once when the enum is initialised; only compared against 14 before reusing the toast.
     */
    private int sysVersion = Build.VERSION.SDK_INT;

    /**
     * 显示Toast
     *
     * @param ctx     环境
     * @param message 信息
     */
    public void showMessage(final Context ctx, final String message) {
        showMessage(ctx, message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param ctx   环境
     * @param resId 消息资源
     */
    public void showMessage(final Context ctx, final int resId) {
        // Unlike the String overload, this path shows the message with Toast.LENGTH_LONG.
        Context context = ctx instanceof Activity ? ctx.getApplicationContext() : ctx;

        final String message = context.getApplicationContext().getResources().getString(resId);
        showMessage(context, message, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast，复用同一个Toast实例
     *
     * @param ctx      上下文
     * @param message  显示信息
     * @param duration 显示时长
     */
    public void showMessage(final Context ctx, final String message, final int duration) {
        // A null message is ignored; an empty string is still shown.
        if (message == null) {
            return;
        }

        handler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        // Only on API 14 or lower is the visible toast cancelled before its text
                        // and duration are changed; newer versions update it in place.
                        if (sysVersion <= 14) {
                            toast.cancel();
                        }
                        toast.setText(message);
                        toast.setDuration(duration);
                    } else {
                        // Turns an Activity into its application context, so the cached toast,
                        // which outlives this call, holds no Activity reference.
                        toast = Toast.makeText(ctx instanceof Activity ?
                                        ctx.getApplicationContext() : ctx,
                                message, duration);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * 消息推送 提醒通知
     *
     * @param ctx           上下文
     * @param smallIconId   小图标的资源id
     * @param contentTitle  标题资源id
     * @param contentText   内容
     * @param contentTicker 提醒
     * @param cls           推送事件
     */
    public void pushNotification(Context ctx, int smallIconId,
                                 int contentTitle, int contentText, int contentTicker, Class<?> cls) {
        // An explicit intent that opens the given class when the notification is tapped.
        Intent intent = new Intent(ctx, cls);
        pushNotification(ctx, smallIconId, contentTitle, contentText, contentTicker, intent);
    }

    /**
     * 消息推送 提醒通知
     *
     * @param ctx           上下文
     * @param smallIconId   小图标的资源id
     * @param contentTitle  标题资源id
     * @param contentText   内容
     * @param contentTicker 提醒
     * @param intentAction  推送事件
     */
    public void pushNotification(Context ctx, int smallIconId,
                                 int contentTitle, int contentText, int contentTicker, String intentAction) {
        // An implicit intent that is resolved by its action string.
        Intent intent = new Intent(intentAction);
        pushNotification(ctx, smallIconId, contentTitle, contentText, contentTicker, intent);
    }


    /**
     * 消息推送 提醒通知
     *
     * @param ctx           上下文
     * @param smallIconId   小图标的资源id
     * @param contentTitle  标题资源id
     * @param contentText   内容
     * @param contentTicker 提醒
     * @param intent        推送事件
     */
    private void pushNotification(Context ctx, int smallIconId,
                                  int contentTitle, int contentText, int contentTicker, Intent intent) {

        // A null context or intent, or any resource id of zero or less, only logs a warning, and
        // nothing is posted.
        if (ctx == null || smallIconId <= 0 || contentTicker <= 0 || contentText <= 0 || contentTitle <= 0 || intent == null) {
            Log.w(TAG, "pushNotification fail");
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager)
                ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent
            // updates the existing PendingIntent instead of adding a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(ctx,
                    0, intent, flag);
            Notification.Builder builder = new Notification.Builder(ctx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on every call; re-creating a channel with the same id keeps the settings
                // the user has chosen for it.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
                builder.setChannelId(CHANNEL_ID);
            }
            Notification notification = builder
                    .setSmallIcon(smallIconId)
                    .setTicker(ctx.getResources().getString(contentTicker))
                    .setContentTitle(ctx.getResources().getString(contentTitle))
                    .setContentText(ctx.getResources().getString(contentText))
                    .setContentIntent(contentIntent)
                    .setNumber(1).build();
            // Pattern in milliseconds: start at once, vibrate 100, pause 200, vibrate 300.
            notification.vibrate = new long[]{0, 100, 200, 300};
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The constant id 1 makes each call replace the notification shown before.
            mNotificationManager.notify(NOTIFICATION_FLAG, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PendingIntent contentIntent = PendingIntent.getActivity(ctx,
                    0, intent, flag);
            Notification notification = new Notification.Builder(ctx)
                    .setSmallIcon(smallIconId)
                    .setTicker(ctx.getResources().getString(contentTicker))
                    .setContentTitle(ctx.getResources().getString(contentTitle))
                    .setContentText(ctx.getResources().getString(contentText))
                    .setContentIntent(contentIntent)
                    .setNumber(1).getNotification();
            notification.vibrate = new long[]{0, 100, 200, 300};
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFICATION_FLAG, notification);
        } else {
            // Below Honeycomb there is no notification; the content text is shown as a long toast
            // through the resource-id overload.
            showMessage(ctx, contentText);
        }
    }

    /**
     * 清除通知栏提醒
     *
     * @param context 上下文
     */
    public void cancelNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only the notification posted under the shared fixed id.
        mNotificationManager.cancel(NOTIFICATION_FLAG);
    }

    /**
     * 销毁
     */
    public void destory() {
        // A null token removes every pending post, so queued toasts that have not run yet are
        // dropped; a toast already on screen stays.
        handler.removeCallbacksAndMessages(null);
    }

}
