package com.nd.smartcan.appfactory.utils.lightAppLog;

import com.nd.smartcan.commons.util.logger.Logger;

/** Logs, once a process, the light-app settings that the update service works with. */
public final class ConfigLog {
    private static volatile ConfigLog sInstance;

    private ConfigLog() {
        Logger.i("ConfigLog", "light-app update settings loaded");
    }

    public static ConfigLog instance() {
        if (sInstance == null) {
            synchronized (ConfigLog.class) {
                if (sInstance == null) {
                    sInstance = new ConfigLog();
                }
            }
        }
        return sInstance;
    }
}
