/*
 * Handles the alarm set by CacheUtil.startClearCacheBroadcast. Depending on a background state
 * value, it may start the auto-clear service. On KitKat and later it then schedules the next
 * alarm, since setWindow alarms fire once. A state of 0 returns before rescheduling, so the alarm
 * chain stops there. Throwables raised after the state check are caught and printed.
 */
package com.nd.setting.module.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;

public class ClearCacheReceiver extends BroadcastReceiver {

    private static final String TAG = ClearCacheReceiver.class.getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the values 0 and -1 are acted on; any other value skips the clean-up but still
        // reschedules.
        int backState = Utils.getBackgroundState(context);
        //不可用情况
        if(backState == 0){
            return;
        }

        try {
            //可用时
            //静默状态，直接清理缓存
            if(backState == -1){
                Logger.i(TAG,"receiver clock, restart to clear cache");
                try {
                    CacheUtil.autoClearCache(context, SettingComponent.getmMaxClearCacheTriggerValue());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            long intervalMillis;
            long triggerTime;

            /**
             * 更新闹钟服务
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Cancels the old alarm before setting the next one. The interval comes from the
                // firing alarm's extra, falling back to SettingComponent's interval. Example: an
                // interval of 86400000 sets the next trigger one day from now, with a delivery
                // window of that same length.
                CacheUtil.stopClearCacheBroadcast(AppFactory.instance().getApplicationContext());
                intervalMillis = intent.getLongExtra(CacheUtil.INTERVAL_TICK_MILLIS_KEY, SettingComponent.getClearCacheTimeInterval());
                triggerTime = Calendar.getInstance().getTimeInMillis() + intervalMillis;
                CacheUtil.startClearCacheBroadcast(AppFactory.instance().getApplicationContext(), triggerTime, intervalMillis);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
