// Stand-in for the maker's plugin frame (com.nd.hy.android.plugin.frame.core.model.PluginEntry): what a page's plugin
// is, as the frame's configuration describes it; the transactions hand it to the plugin's fragment.
package com.nd.hy.android.plugin.frame.core.model;

import java.io.Serializable;

public class PluginEntry implements Serializable {
    private final String name;

    public PluginEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
