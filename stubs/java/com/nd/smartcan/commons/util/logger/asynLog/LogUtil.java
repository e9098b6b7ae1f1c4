// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.logger.asynLog): a log line as the buffers take it,
// "<time in ms>##<level>/<tag>(<package>): <message>".
package com.nd.smartcan.commons.util.logger.asynLog;

public final class LogUtil {
    private static final String LEVELS = "??VDIWEA";

    private LogUtil() {
    }

    public static String getFormatLog(String packageName, int level, String tag, String msg) {
        char mark = level >= 0 && level < LEVELS.length() ? LEVELS.charAt(level) : '?';
        return System.currentTimeMillis() + "##" + mark + "/" + tag + "(" + packageName + "): " + msg + "\n";
    }
}
