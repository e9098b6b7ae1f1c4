// Stand-in for the maker's plug-in frame (com.nd.hy.android.plugin.frame.core.Plugin): a part of a player's screen that
// the frame creates from its configuration, in its application's context, and shows or hides.
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class Plugin {
    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;
    private boolean visible;

    protected Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        this.pluginContext = pluginContext;
        this.pluginEntry = pluginEntry;
    }

    public void onCreated() {
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }
}
