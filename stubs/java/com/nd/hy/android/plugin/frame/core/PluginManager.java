// Stand-in for the maker's plug-in frame (com.nd.hy.android.plugin.frame.core.PluginManager): the plug-ins of an
// application, by the id that its configuration gives them.
package com.nd.hy.android.plugin.frame.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public void addPlugin(String id, Plugin plugin) {
        plugins.put(id, plugin);
    }

    public Plugin getPlugin(String id) {
        return plugins.get(id);
    }

    public List<Plugin> getPluginList() {
        return new ArrayList<>(plugins.values());
    }
}
