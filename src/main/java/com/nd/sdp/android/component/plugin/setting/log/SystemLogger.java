package com.nd.sdp.android.component.plugin.setting.log;

import android.util.Log;

/**
 * PluginLogger's default: the system log.
 */
public class SystemLogger implements IL {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
