package com.nd.sdp.android.component.plugin.setting.log;

/**
 * Where PluginLogger writes the plugin framework's log.
 */
public interface IL {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);
}
