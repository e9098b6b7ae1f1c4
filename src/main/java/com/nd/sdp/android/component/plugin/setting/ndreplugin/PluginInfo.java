package com.nd.sdp.android.component.plugin.setting.ndreplugin;

/**
 * A plugin that a component is loaded from: its name and the description shown while it loads.
 */
public class PluginInfo {
    public String pluginName;
    public String pluginDesc;

    public PluginInfo(String pluginName, String pluginDesc) {
        this.pluginName = pluginName;
        this.pluginDesc = pluginDesc;
    }
}
