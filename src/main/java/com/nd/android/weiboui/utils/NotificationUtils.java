/*
 * Builds the in-progress notification shown while a weibo is being sent, and moves notifications
 * onto channel CHANNEL_ID when CommonUtils.needAdapt says so. wrapNotification first makes sure
 * the shared ChannelCreator exists through initCreator. It creates the channel only when the
 * manager has none under that id, then rebuilds the notification with a channel-aware builder.
 * When no adaptation is needed, the original notification is returned as is.
 */
package com.nd.android.weiboui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.app.NotificationCompat;

import com.nd.android.weiboui.R;
import com.nd.sdp.android.im_adapter.notification.ChannelCreator;
import com.nd.sdp.android.im_adapter.util.CommonUtils;

public class NotificationUtils {

    private static final String CHANNEL_ID = "com.nd.social.weibo";
    /**
     * Created once by initCreator and reused after that, so it keeps the context from the first
     * call.
     */
    private static ChannelCreator mCreator;

    /**
     * The title is the module name and the text is the sending message, and tapping dismisses it.
     * No channel is set here, so wrapNotification is what attaches one.
     */
    public static Notification createNotification(Context context){
        String moduleName = context.getResources().getString(R.string.weibo_module_name);
        String sendingWeibo = context.getResources().getString(R.string.weibo_sending_weibo);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // 创建通知，统一栏标题，状态栏小图标，通知时间
        builder.setSmallIcon(R.drawable.weibo_social_system_icon_group)
                // 设置显示文本
                .setContentText(sendingWeibo)
                // 设置点击之后消失
                .setAutoCancel(true)
                //设置通知时间
                .setWhen(System.currentTimeMillis())
                //设置标题
                .setContentTitle(moduleName);

        return builder.build();
    }

    public static void initCreator(Context context) {
        if (mCreator == null) {
            mCreator = new ChannelCreator() {
                @Override
                public NotificationChannel create(String channelId) {
                    String channelName = context.getResources().getString(R.string.weibo_module_name);
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                    channel.enableLights(false);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{0});
                    channel.setShowBadge(true);
                    return channel;
                }
            };

        }
    }


    /**
     * 版本兼容封装通知，需要适配时改用通知渠道重建
     */
    public static Notification wrapNotification(Context context, Notification oNotification) {
        Notification notification = oNotification;
        initCreator(context);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (CommonUtils.needAdapt(context)) {
            // The channel is created only when it is missing, so settings from an earlier creation
            // stay as they were.
            NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = mCreator.create(CHANNEL_ID);
                if (channel != null) {
                    manager.createNotificationChannel(channel);
                }
            }
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            // The title and text of a built notification are stored in its extras, so copying the
            // extras carries them over without separate setters.
            builder.setExtras(oNotification.extras);
            if (oNotification.contentIntent != null) {
                builder.setContentIntent(oNotification.contentIntent);
            }
            if (oNotification.deleteIntent != null) {
                builder.setDeleteIntent(oNotification.deleteIntent);
            }
            if (oNotification.actions != null) {
                builder.setActions(oNotification.actions);
            }
            // Zero or empty fields are skipped so that the new builder keeps its own defaults.
            // largeIcon is a Bitmap and has to be wrapped in an Icon for this builder.
            if (oNotification.when > 0) {
                builder.setWhen(oNotification.when);
            }
            if (oNotification.color != 0) {
                builder.setColor(oNotification.color);
            }
            if (oNotification.getSmallIcon() != null) {
                builder.setSmallIcon(oNotification.getSmallIcon());
            }

            if (oNotification.largeIcon != null){
                builder.setLargeIcon(Icon.createWithBitmap(oNotification.largeIcon));
            }
            if (oNotification.number > 0) {
                builder.setNumber(oNotification.number);
            }
            notification = builder.build();
        }
        return notification;
    }

}
