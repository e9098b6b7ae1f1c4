package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import com.nd.sdp.replugin.host.wrapper.model.NewVersionInfo;

import rx.Observable;

/**
 * Asks for the newest version of a plugin.
 */
public interface IPluginVersionChecker {
    Observable<NewVersionInfo> check(PluginInfo pluginInfo);
}
