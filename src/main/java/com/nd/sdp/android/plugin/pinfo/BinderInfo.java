package com.nd.sdp.android.plugin.pinfo;

/**
 * Names a binder that a plugin registers: the plugin, the binder's provider name in it, and the
 * description shown while the plugin loads.
 */
public class BinderInfo {
    public String pluginName;
    public String binderProviderName;
    public String pluginDesc;

    public BinderInfo(String pluginName, String binderProviderName, String pluginDesc) {
        this.pluginName = pluginName;
        this.binderProviderName = binderProviderName;
        this.pluginDesc = pluginDesc;
    }
}
