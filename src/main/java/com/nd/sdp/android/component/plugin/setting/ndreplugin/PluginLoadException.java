/*
 * Checked exception meaning a plugin could not be loaded, built from a message or a cause.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

/**
 * 插件加载错误
 */
public class PluginLoadException extends Exception {

    public PluginLoadException(String message) {
        super(message);
    }

    public PluginLoadException(Throwable cause) {
        super(cause);
    }
}
