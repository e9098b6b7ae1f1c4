// Stand-in for the maker's plug-in frame (com.nd.hy.android.plugin.frame.IPluginApplication): an application of
// plug-ins (a player), known by its id.
package com.nd.hy.android.plugin.frame;

public interface IPluginApplication {
    String getAppId();

    /** Ends the application (a player closes its page). */
    default void finish() {
    }
}
