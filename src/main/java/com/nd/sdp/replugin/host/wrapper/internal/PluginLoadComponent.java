package com.nd.sdp.replugin.host.wrapper.internal;

import dagger.Component;

/**
 * The plugin-loading graph; RepluginWrapper takes its service manager from it.
 */
@Component(modules = PluginLoadModule.class)
public interface PluginLoadComponent {
    NDPluginServiceManager serviceManager();
}
