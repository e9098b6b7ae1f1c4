package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import rx.Observable;

/**
 * Loads a plugin, emitting its info once it is loaded.
 */
public interface IPluginLoader {
    Observable<PluginInfo> load(PluginInfo pluginInfo);
}
