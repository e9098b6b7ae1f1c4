// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.logger): log lines go to the platform log.
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public class LoggerStrategyDefault implements ILoggerStrategy {
    @Override
    public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    @Override
    public void write(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }
}
