// Stand-in for the maker's log configuration (com.nd.smartcan.frame.log.ConfigureLog4J): keeps the root level and
// the appenders that the app sets, and reports the configuration when it is applied. The app's logs go to
// android.util.Log.
package com.nd.smartcan.frame.log;

import android.util.Log;

public final class ConfigureLog4J {
    private static final ConfigureLog4J INSTANCE = new ConfigureLog4J();
    private String rootLevel = "INFO";
    private boolean useFileAppender;
    private boolean useLogCatAppender = true;

    private ConfigureLog4J() {
    }

    public static ConfigureLog4J getInstance() {
        return INSTANCE;
    }

    public synchronized void setRootLevel(String level) {
        rootLevel = level;
    }

    public synchronized void setUseFileAppender(boolean use) {
        useFileAppender = use;
    }

    public synchronized boolean isUseFileAppender() {
        return useFileAppender;
    }

    public synchronized void setUseLogCatAppender(boolean use) {
        useLogCatAppender = use;
    }

    public synchronized void configure() {
        Log.i("ConfigureLog4J", "root level " + rootLevel + ", file appender " + useFileAppender
                + ", logcat appender " + useLogCatAppender);
    }

    /** Moves the log files that the file appender backed up into the folder; the stand-in writes no log files. */
    public synchronized void moveBackupLogs(String folder) throws java.io.IOException {
        java.io.File dir = new java.io.File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + folder);
        }
    }
}
