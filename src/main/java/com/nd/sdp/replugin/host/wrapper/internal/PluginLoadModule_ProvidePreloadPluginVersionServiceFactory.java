package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPreloadPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PreloadPackageInfoservice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvidePreloadPluginVersionServiceFactory implements Factory<IPreloadPackageInfoService> {
  private final PluginLoadModule module;

  /**
   * Source of the concrete service; its get() runs on each factory get(), so repeated lookups
   * reuse an instance only if this provider does.
   */
  private final Provider<PreloadPackageInfoservice> preloadPackageInfoserviceProvider;

  public PluginLoadModule_ProvidePreloadPluginVersionServiceFactory(
      PluginLoadModule module, Provider<PreloadPackageInfoservice> preloadPackageInfoserviceProvider) {
    this.module = module;
    this.preloadPackageInfoserviceProvider = preloadPackageInfoserviceProvider;
  }

  @Override
  public IPreloadPackageInfoService get() {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNull(module.providePreloadPluginVersionService(preloadPackageInfoserviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPreloadPackageInfoService> create(PluginLoadModule module, Provider<PreloadPackageInfoservice> preloadPackageInfoserviceProvider) {
    return new PluginLoadModule_ProvidePreloadPluginVersionServiceFactory(module, preloadPackageInfoserviceProvider);
  }
}
