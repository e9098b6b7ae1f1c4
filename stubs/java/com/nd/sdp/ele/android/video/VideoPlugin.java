// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: a plug-in of the
// player's screen.
package com.nd.sdp.ele.android.video;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class VideoPlugin extends Plugin {
    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /** Whether the player that the plug-in belongs to shows full screen. */
    public boolean isFullScreen() {
        Object player = getPluginContext().get();
        return player instanceof VideoPlayer && ((VideoPlayer) player).isFullScreen();
    }
}
