package com.nd.sdp.android.component.plugin.setting.ndreplugin;

/**
 * Gives the plugin loader to use.
 */
public interface IPluginLoaderFactory {
    IPluginLoader generate();
}
