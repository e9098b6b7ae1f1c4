package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import rx.Observable;

/**
 * Loads a newer version of a plugin over the one installed, emitting its info once it is loaded.
 */
public interface IPluginUpgrader {
    Observable<PluginInfo> load(PluginInfo pluginInfo);
}
