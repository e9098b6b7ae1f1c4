/*
 * Throttles update checks with timestamps kept in a private SharedPreferences file: a
 * per-component check is allowed at most once per 24 hours, and the all-apps check at most once
 * per hour unless forced. Each method stores the current time as soon as it answers true, so the
 * period restarts even if the check that follows fails.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.script.hotfix.ILightUpdatePolicy;

public class SystemLightUpdatePolicy implements ILightUpdatePolicy {
    /**
     * 更新时间检测间隔
     */
    private static final long UPDATE_CHECK_INTERVAL = 24 * 3600 * 1000;

    /**
     * 更新时间检测间隔, 只用于调用一次轻应用更新接口的时间间隔
     */
    private static final long ALL_UPDATE_CHECK_INTERVAL = 60 * 60 * 1000;

    /**
     * 主frame检查更新key
     */
    private static final String LIGHT_UPDATE_CHECK_KEY = "light_check_updata_key";

    /**
     * Holds one timestamp per component id plus the all-apps timestamp, all in the same
     * preferences file.
     */
    SharedPreferences sp;

    public SystemLightUpdatePolicy(Context context) {
        sp = context.getSharedPreferences("light_app_last_update_time", Context.MODE_PRIVATE);
    }

    @Override
    public boolean needServerCheck(String monitorComponentId) {
        SharedPreferences.Editor editor;
        long lastUpdate;
        long now = System.currentTimeMillis();

        // A component never checked before reads 0, so its first call returns true.
        lastUpdate = sp.getLong(monitorComponentId, 0L);

        // The interval is 86,400,000 ms, and the comparison is strict, so exactly 24 hours after
        // the last check still returns false.
        if (now - lastUpdate > UPDATE_CHECK_INTERVAL) {
            editor = sp.edit();
            editor.putLong(monitorComponentId, now);
            editor.apply();
            return true;
        }
        return false;
    }

    @Override
    public boolean needServerCheck(boolean isForced) {
        boolean bReturn = false;
        SharedPreferences.Editor editor;
        long lastUpdate;
        long now = System.currentTimeMillis();

        lastUpdate = sp.getLong(LIGHT_UPDATE_CHECK_KEY, 0L);

        // Forcing skips the one-hour (3,600,000 ms) wait but still resets the stored time, which
        // delays the next unforced check.
        if (isForced || now - lastUpdate > ALL_UPDATE_CHECK_INTERVAL) {
            bReturn = true;
            editor = sp.edit();
            editor.putLong(LIGHT_UPDATE_CHECK_KEY, now);
            editor.apply();
        }

        return bReturn;
    }
}
