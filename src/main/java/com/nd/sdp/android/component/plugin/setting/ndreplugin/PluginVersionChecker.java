/*
 * Asks the wrapper for new version information about a plugin, identified by name alone, and
 * returns the wrapper's Observable.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.model.NewVersionInfo;

import javax.inject.Inject;

import rx.Observable;

/**
 * 检测远程版本信息
 */
public class PluginVersionChecker implements IPluginVersionChecker {

    @Inject
    public PluginVersionChecker() {
    }

    @Override
    public Observable<NewVersionInfo> check(PluginInfo pluginInfo) {
        // The description and other fields of pluginInfo are not used, and no scheduling or error
        // handling is added.
        return RepluginWrapper.Instance.checkVersion(pluginInfo.pluginName);
    }
}
