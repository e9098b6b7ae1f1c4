/*
 * Dagger factory for PluginLoadCore. Each get() builds a new instance with the no-argument
 * constructor, runs the members injector on it to fill the loader and engine-provider fields, and
 * returns that instance.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.core;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PluginLoadCore_Factory implements Factory<PluginLoadCore> {
    private final MembersInjector<PluginLoadCore> pluginLoadCoreMembersInjector;

    public PluginLoadCore_Factory(MembersInjector<PluginLoadCore> pluginLoadCoreMembersInjector) {
        this.pluginLoadCoreMembersInjector = pluginLoadCoreMembersInjector;
    }

    @Override
    public PluginLoadCore get() {
        // Nothing is cached, so two get() calls give two separate cores.
        return MembersInjectors.injectMembers(
                pluginLoadCoreMembersInjector, new PluginLoadCore());
    }

    public static Factory<PluginLoadCore> create(
            MembersInjector<PluginLoadCore> pluginLoadCoreMembersInjector) {
        return new PluginLoadCore_Factory(pluginLoadCoreMembersInjector);
    }
}
