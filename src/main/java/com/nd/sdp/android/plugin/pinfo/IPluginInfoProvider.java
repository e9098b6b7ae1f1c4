package com.nd.sdp.android.plugin.pinfo;

import java.util.Set;

/**
 * The plugin infos that the app's configuration names.
 */
public interface IPluginInfoProvider {
    NDPluginInfo getNdPluginInfo(String name);

    Set<NDPluginInfo> getAllNdPluginInfos();
}
