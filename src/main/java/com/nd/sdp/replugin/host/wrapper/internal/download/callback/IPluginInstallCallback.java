package com.nd.sdp.replugin.host.wrapper.internal.download.callback;

import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;

/**
 * Hears the plugin host's install results.
 */
public interface IPluginInstallCallback {
    void onInstallPluginFailed(String path, RePluginEventCallbacks.InstallResult result);

    void onInstallPluginSucceed(PluginInfo info);
}
