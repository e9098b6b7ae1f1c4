// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: the player's
// bottom tool bar, shown while the tool bars are.
package com.nd.hy.android.reader.plugins.bar;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class ToolBarPlugin extends ReaderPlugin {
    public ToolBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public boolean isToolBarVisible() {
        return isVisible();
    }
}
