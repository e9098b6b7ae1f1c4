/*
 * Binds IPluginUpgrader to PluginUpgrader; with no scope annotation, each request for the
 * interface runs providePluginUpgrader again.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginUpgrader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginUpgrader;

import dagger.Provides;

@dagger.Module
public class UpgradeActivityModule {
    @Provides
    static IPluginUpgrader providePluginUpgrader(PluginUpgrader pluginUpgrader) {
        return pluginUpgrader;
    }
}
