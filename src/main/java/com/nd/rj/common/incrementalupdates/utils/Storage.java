package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.rj.common.incrementalupdates.serverinterface.VerifyObject;

/**
 * What the update SDK keeps between runs: the newest version that a check found and when, the time of the last
 * automatic check, and when a forced update was refused.
 */
public final class Storage {
    private static final String PREFS = "inc_upgrade";
    private static final String KEY_VERSION_CODE = "check_version_code";
    private static final String KEY_CHECK_TIME = "check_time";
    private static final String KEY_AUTO_CHECK = "auto_check_time";
    private static final String KEY_FORCE_UPDATE = "force_update_time";

    private Storage() {
    }

    /** The newest version that a check found, and when. */
    public static class CheckInfo implements VerifyObject {
        public int mVersionCode;
        public long mCheckTime;

        @Override
        public boolean isObjectValid() {
            return mVersionCode > 0 && mCheckTime > 0;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CheckInfo getCheckInfo(Context context) {
        CheckInfo info = new CheckInfo();
        info.mVersionCode = prefs(context).getInt(KEY_VERSION_CODE, 0);
        info.mCheckTime = prefs(context).getLong(KEY_CHECK_TIME, 0L);
        return info;
    }

    public static void saveCheckInfo(Context context, CheckInfo info) {
        prefs(context).edit().putInt(KEY_VERSION_CODE, info.mVersionCode).putLong(KEY_CHECK_TIME, info.mCheckTime)
                .apply();
    }

    public static void clearCheckInfo(Context context) {
        prefs(context).edit().remove(KEY_VERSION_CODE).remove(KEY_CHECK_TIME).apply();
    }

    public static long getAutoCheckCtrl(Context context) {
        return prefs(context).getLong(KEY_AUTO_CHECK, -1L);
    }

    public static void saveAutoCheckCtrl(Context context, long time) {
        prefs(context).edit().putLong(KEY_AUTO_CHECK, time).apply();
    }

    public static long getForceUpdateTime(Context context) {
        return prefs(context).getLong(KEY_FORCE_UPDATE, -1L);
    }

    public static void setForceUpdateTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_FORCE_UPDATE, time).apply();
    }
}
