// Stand-in for the maker's plugin frame (com.nd.hy.android.plugin.frame.core.base.BasePlugin): a part of a page that the
// frame shows and hides in a fragment of its own, under the plugin's id.
package com.nd.hy.android.plugin.frame.core.base;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class BasePlugin {
    private final String appId;
    private final PluginEntry pluginEntry;

    protected BasePlugin(String appId, PluginEntry pluginEntry) {
        this.appId = appId;
        this.pluginEntry = pluginEntry;
    }

    public String getId() {
        return appId + ":" + pluginEntry.getName();
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }

    public String getAppId() {
        return appId;
    }
}
