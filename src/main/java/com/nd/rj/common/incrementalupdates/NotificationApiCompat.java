/*
 * Implements NotificationInterface on top of a NotificationCompat.Builder. init must run first,
 * since it sets the manager, title, builder and whether channels apply. Each update writes text or
 * progress into the one builder and posts getNotification's result. On Android O or later with a
 * target of O or later, getNotification copies the compat notification's extras, icon and ticker
 * into a platform builder bound to a single channel, creating the channel on first use. It returns
 * null when the channel is missing or its importance is none, and then nothing is posted.
 */
package com.nd.rj.common.incrementalupdates;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;

public class NotificationApiCompat implements NotificationInterface {
    interface ChannelCreator {
        public NotificationChannel create(final String id);
    }
	private static final String APPBOX_CHANNEL_ID = "appbox_incupgrade";
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNM;
    private String mTitle;
    private boolean mNeedAdapter;
    private Context mContext;

    private void initBuilder(Context ctx) {
        // One builder is reused for every update, so text and progress set earlier carry over to
        // later notifications.
        mBuilder = new NotificationCompat.Builder(ctx);

        // The small icon comes from UpgradeManager, with the named drawable as fallback when that
        // returns 0.
        int id = UpgradeManager.getNotificationSmallIcon();
        if (0 == id) {
            id = ResourceUtil.getDrawableId(ctx, "inc_update_icon");
        }
        mBuilder.setContentTitle(mTitle).setSmallIcon(id).setSound(null).setVibrate(new long[]{0});
    }

    @SuppressLint("NewApi")
    public void init(Context ctx, String title, int drawableId) {
        mNM = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mTitle = title;
        // The application context is kept for the platform builder and channel resources used
        // later.
        initBuilder(mContext = ctx.getApplicationContext());
        mNeedAdapter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }

    @Override
    public void simpleUpdate(String text, int notifyId) {
        mBuilder.setContentText(text);
        mBuilder.setTicker(text);
        Notification n = getNotification();
        if (n != null) {
            mNM.notify(notifyId, n);
        }
    }

    @Override
    public void cancel(int notifyId) {
        mNM.cancel(notifyId);
    }

    @Override
    public void updateProgress(String text, int notifyId, long max,
                               long progress) {
        // The bar is determinate; max and progress are cast to int.
        mBuilder.setProgress((int) max, (int) progress, false).setContentText(
                text);

        Notification n = getNotification();
        if (n != null) {
            mNM.notify(notifyId, n);
        }
    }

    @SuppressLint("NewApi")
	public Notification getNotification() {
        Notification notification = mBuilder.build();
        if (!mNeedAdapter) {
            return notification;
        }
        // Looks up the existing channel first, so it is created only once per device.
        NotificationChannel channel = mNM.getNotificationChannel(APPBOX_CHANNEL_ID);
        if(null == channel) {
            initCreator(notification);
            if(mCreator != null) {
                channel = mCreator.create(APPBOX_CHANNEL_ID);
                if(null != channel) {
                    mNM.createNotificationChannel(channel);
                }
            } 
        }
        // 判断用户是否关闭了通知权限
        if (null != channel && channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
            Notification.Builder builder = new Notification.Builder(mContext, APPBOX_CHANNEL_ID);
            // The extras carry the title, text and progress set on the compat builder.
            builder.setExtras(notification.extras);
            if (0 != notification.icon) {
                builder.setSmallIcon(notification.icon);
            }
            // 状态栏提示文字
            if (null != notification.tickerText) {
                builder.setTicker(notification.tickerText);
            }
            return builder.build();
        }
        
        return null;
    };

    /**
     * The creator is built lazily once. It uses the mContext of the instance that created it,
     * because the field holding it is static.
     */
    private void initCreator(Notification n) {
        if(mCreator == null) {
            mCreator = new ChannelCreator() {
                
                @Override
                public NotificationChannel create(String id) {
                    String channelName = mContext.getResources()
                            .getString(R.string.inc_upgrade_notification_channel_name);
                    // Default importance, with lights, sound and vibration off and badges on, so
                    // progress updates stay silent.
                    NotificationChannel channel = new NotificationChannel(
                            APPBOX_CHANNEL_ID, channelName,
                            NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(false);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[] { 0 });
                    channel.setShowBadge(true);
                    return channel;
                }
            };
        }
    } 
    /**
     * Static, so every instance in the process shares one creator.
     */
    private static ChannelCreator mCreator;  
}
