/*
 * Bottom tool bar whose visibility follows the title bar: it reports visible only when the plugin
 * with id reader_title_bar exists and is visible, and false otherwise.
 */
package com.nd.hy.android.image.viewer.plugin;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

/**
 * 底部工具栏
 */
public class ToolBarPlugin extends com.nd.hy.android.reader.plugins.bar.ToolBarPlugin {

    public ToolBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public boolean isToolBarVisible() {
        ReaderPlugin plugin = (ReaderPlugin) getPluginContext().getPluginManager().getPlugin("@+id/reader_title_bar");
        if (plugin != null) {
            return plugin.isVisible();
        }
        return false;
    }

}
