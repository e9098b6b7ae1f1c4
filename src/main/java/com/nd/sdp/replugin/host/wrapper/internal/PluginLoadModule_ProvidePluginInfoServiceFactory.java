package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.repo.NDPluginInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvidePluginInfoServiceFactory implements Factory<IPluginInfoService> {
  private final PluginLoadModule module;

  private final Provider<NDPluginInfoService> ndPluginInfoServiceProvider;

  public PluginLoadModule_ProvidePluginInfoServiceFactory(
      PluginLoadModule module, Provider<NDPluginInfoService> ndPluginInfoServiceProvider) {
    this.module = module;
    this.ndPluginInfoServiceProvider = ndPluginInfoServiceProvider;
  }

  @Override
  public IPluginInfoService get() {
    // A null from providePluginInfoService is turned into a NullPointerException carrying the
    // message below rather than passed on to the caller.
    return Preconditions.checkNotNull(module.providePluginInfoService(ndPluginInfoServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPluginInfoService> create(PluginLoadModule module, Provider<NDPluginInfoService> ndPluginInfoServiceProvider) {
    return new PluginLoadModule_ProvidePluginInfoServiceFactory(module, ndPluginInfoServiceProvider);
  }
}
