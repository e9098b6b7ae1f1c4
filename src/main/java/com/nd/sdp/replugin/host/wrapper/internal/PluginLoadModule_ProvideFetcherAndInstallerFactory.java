/*
 * Supplies IPluginFetcherAndInstaller to the graph. get() takes a RemotePluginFetcherInstaller
 * from its provider, routes it through provideFetcherAndInstaller on the module and returns the
 * checked result. The module instance is kept so that its method, not this class, decides what is
 * bound.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.IPluginFetcherAndInstaller;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.RemotePluginFetcherInstaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideFetcherAndInstallerFactory implements Factory<IPluginFetcherAndInstaller> {
  private final PluginLoadModule module;
  /**
   * Source of the concrete fetcher-installer. This provider's get() is called once for every get()
   * on the factory.
   */
  private final Provider<RemotePluginFetcherInstaller> remotePluginFetcherInstallerProvider;

  public PluginLoadModule_ProvideFetcherAndInstallerFactory(PluginLoadModule module, Provider<RemotePluginFetcherInstaller> remotePluginFetcherInstallerProvider) {  
    this.module = module;
    this.remotePluginFetcherInstallerProvider = remotePluginFetcherInstallerProvider;
  }

  @Override
  public IPluginFetcherAndInstaller get() {  
    // A null from the module method ends in a NullPointerException with the message below instead
    // of reaching a caller.
    return Preconditions.checkNotNull(
        module.provideFetcherAndInstaller(remotePluginFetcherInstallerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPluginFetcherAndInstaller> create(PluginLoadModule module, Provider<RemotePluginFetcherInstaller> remotePluginFetcherInstallerProvider) {  
    return new PluginLoadModule_ProvideFetcherAndInstallerFactory(module, remotePluginFetcherInstallerProvider);
  }
}
