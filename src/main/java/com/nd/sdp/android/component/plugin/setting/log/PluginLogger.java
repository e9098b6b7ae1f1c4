/*
 * Static logging facade that passes each debug, error or warning message and its tag to one shared
 * IL instance, which starts as a SystemLogger.
 */
package com.nd.sdp.android.component.plugin.setting.log;

/**
 * 插件框架日志处理,默认使用SystemLogger
 */
public final class PluginLogger {
    private static IL mIL = new SystemLogger();

    public static void d(String tag, String msg) {
        mIL.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        mIL.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        mIL.w(tag, msg);
    }
}
