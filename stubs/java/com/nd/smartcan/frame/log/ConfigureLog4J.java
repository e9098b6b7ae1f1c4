// Stand-in for the maker's log configuration (com.nd.smartcan.frame.log.ConfigureLog4J): keeps the root level and
// the appenders that the app sets, and reports the configuration when it is applied. The app's logs go to
// android.util.Log and, while the file appender is on, to the log file (the app's files folder, "logs/app.log") at the
// root level or above; moveBackupLogs zips that file into a folder.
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

    private static java.io.File logFile() {
        android.content.Context context = com.nd.smartcan.frame.util.AppContextUtils.getContext();
        return context == null ? null : new java.io.File(context.getFilesDir(), "logs/app.log");
    }

    /** Appends a line to the log file while the file appender is on; INFO drops VERBOSE and DEBUG lines. */
    public synchronized void append(int priority, String tag, String msg) {
        java.io.File file = useFileAppender ? logFile() : null;
        if (file == null || ("INFO".equals(rootLevel) && priority < Log.INFO)) {
            return;
        }
        file.getParentFile().mkdirs();
        try (java.io.Writer out = new java.io.FileWriter(file, true)) {
            out.write(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US)
                    .format(new java.util.Date()) + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, priority - 2)))
                    + "/" + tag + ": " + msg + "\n");
        } catch (java.io.IOException e) {
            Log.e("ConfigureLog4J", "cannot write " + file, e);
        }
    }

    /** Moves the log file into the folder as a zip named by the time ("20261215-010203.zip"); no log, no zip. */
    public synchronized void moveBackupLogs(String folder) throws java.io.IOException {
        java.io.File dir = new java.io.File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + folder);
        }
        java.io.File file = logFile();
        if (file == null || file.length() == 0) {
            return;
        }
        String name = new java.text.SimpleDateFormat("yyyyMMdd-HHmmss", java.util.Locale.US).format(new java.util.Date());
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(
                new java.io.FileOutputStream(new java.io.File(dir, name + ".zip")))) {
            zip.putNextEntry(new java.util.zip.ZipEntry(name + ".log"));
            java.nio.file.Files.copy(file.toPath(), zip);
            zip.closeEntry();
        }
        file.delete();
    }
}
