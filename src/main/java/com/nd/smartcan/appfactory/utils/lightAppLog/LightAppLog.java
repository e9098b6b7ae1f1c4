package com.nd.smartcan.appfactory.utils.lightAppLog;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The light-app update log: lines are gathered as an update goes and written to the log together on commit.
 */
public final class LightAppLog {
    private static final String TAG = "LightAppLog";
    private static final List<String> sLines = new ArrayList<>();

    private LightAppLog() {
    }

    public static synchronized void i(String msg) {
        sLines.add("I " + msg);
    }

    public static synchronized void i(String tag, String msg) {
        sLines.add("I " + tag + ": " + msg);
    }

    public static synchronized void e(String msg) {
        sLines.add("E " + msg);
    }

    public static synchronized void commit() {
        for (String line : sLines) {
            Logger.i(TAG, line);
        }
        sLines.clear();
    }
}
