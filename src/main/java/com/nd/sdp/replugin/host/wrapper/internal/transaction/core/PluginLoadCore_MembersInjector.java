/*
 * Fills PluginLoadCore's injected loader and engine-provider fields from the two providers.
 * injectMembers rejects a null instance and then sets both fields; each static helper sets one
 * field, with no null check.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.core;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.IPluginLoader;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.IEngineProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PluginLoadCore_MembersInjector implements MembersInjector<PluginLoadCore> {
    private final Provider<IPluginLoader> mPluginLoaderProvider;
    private final Provider<IEngineProvider> mEngineProvider;

    public PluginLoadCore_MembersInjector(Provider<IPluginLoader> mPluginLoaderProvider, Provider<IEngineProvider> mEngineProvider) {
        this.mPluginLoaderProvider = mPluginLoaderProvider;
        this.mEngineProvider = mEngineProvider;
    }

    public static MembersInjector<PluginLoadCore> create(Provider<IPluginLoader> mPluginLoaderProvider, Provider<IEngineProvider> mEngineProvider) {
        return new PluginLoadCore_MembersInjector(mPluginLoaderProvider, mEngineProvider);
    }

    @Override
    public void injectMembers(PluginLoadCore instance) {
        // A null instance fails at once with a NullPointerException, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks each provider once, so whether instances are shared depends on the
            // providers.
            instance.mPluginLoader = this.mPluginLoaderProvider.get();
            instance.mEngineProvider = this.mEngineProvider.get();
        }
    }

    /**
     * Sets only the loader field and leaves the engine provider as it was.
     */
    public static void injectMPluginLoader(PluginLoadCore instance, Provider<IPluginLoader> mPluginLoaderProvider) {
        instance.mPluginLoader = mPluginLoaderProvider.get();
    }

    public static void injectMEngineProvider(PluginLoadCore instance, Provider<IEngineProvider> mEngineProvider) {
        instance.mEngineProvider = mEngineProvider.get();
    }
}
