package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.IPluginLoader;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.PluginLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvidePluginLoaderFactory implements Factory<IPluginLoader> {
  private final PluginLoadModule module;

  private final Provider<PluginLoader> loaderProvider;

  public PluginLoadModule_ProvidePluginLoaderFactory(
      PluginLoadModule module, Provider<PluginLoader> loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public IPluginLoader get() {
    // The provider is consulted on every call, so any scoping or reuse of the loader comes from
    // that provider, not from this class; a null module result throws NullPointerException.
    return Preconditions.checkNotNull(module.providePluginLoader(loaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory that the public constructor would.
   */
  public static Factory<IPluginLoader> create(PluginLoadModule module, Provider<PluginLoader> loaderProvider) {
    return new PluginLoadModule_ProvidePluginLoaderFactory(module, loaderProvider);
  }
}
