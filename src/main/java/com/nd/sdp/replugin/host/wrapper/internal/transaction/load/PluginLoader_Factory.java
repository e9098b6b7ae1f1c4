/*
 * Builds PluginLoader for Dagger by asking the provider for a LoadAppGateWayEngine on each get and
 * passing it to the constructor.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.load;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link PluginLoader}.
 */
public final class PluginLoader_Factory implements Factory<PluginLoader> {
  private final Provider<LoadAppGateWayEngine> loadAppGateWayEngineProvider;

  public PluginLoader_Factory(Provider<LoadAppGateWayEngine> loadAppGateWayEngineProvider) {
    this.loadAppGateWayEngineProvider = loadAppGateWayEngineProvider;
  }

  @Override
  public PluginLoader get() {
    // Whether loaders share an engine depends on the provider's scope, since get is called once
    // per loader.
    return new PluginLoader(loadAppGateWayEngineProvider.get());
  }

  public static Factory<PluginLoader> create(
      Provider<LoadAppGateWayEngine> loadAppGateWayEngineProvider) {
    return new PluginLoader_Factory(loadAppGateWayEngineProvider);
  }
}
