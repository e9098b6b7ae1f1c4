package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.IPreloadService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.NDPluginPreloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvidePreloadServiceFactory implements Factory<IPreloadService> {
  private final PluginLoadModule module;

  private final Provider<NDPluginPreloadService> preloadServiceProvider;

  public PluginLoadModule_ProvidePreloadServiceFactory(
      PluginLoadModule module, Provider<NDPluginPreloadService> preloadServiceProvider) {
    this.module = module;
    this.preloadServiceProvider = preloadServiceProvider;
  }

  @Override
  public IPreloadService get() {
    // The concrete service is requested before the module method runs; a null result is not passed
    // on but raises a NullPointerException with the given message.
    return Preconditions.checkNotNull(module.providePreloadService(preloadServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory bound to this module and provider.
   */
  public static Factory<IPreloadService> create(PluginLoadModule module, Provider<NDPluginPreloadService> preloadServiceProvider) {
    return new PluginLoadModule_ProvidePreloadServiceFactory(module, preloadServiceProvider);
  }
}
