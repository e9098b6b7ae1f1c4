// Stand-in for the maker's plug-in frame (com.nd.hy.android.plugin.frame.core.PluginContext): what a plug-in is run in,
// the application that it belongs to.
package com.nd.hy.android.plugin.frame.core;

public class PluginContext {
    private final Object application;
    private final PluginManager pluginManager = new PluginManager();

    public PluginContext(Object application) {
        this.application = application;
    }

    /** The application (an IPluginApplication) of the plug-in. */
    public Object get() {
        return application;
    }

    /** The plug-ins of the application. */
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Ends the application. */
    public void finish() {
        if (application instanceof com.nd.hy.android.plugin.frame.IPluginApplication) {
            ((com.nd.hy.android.plugin.frame.IPluginApplication) application).finish();
        }
    }
}
