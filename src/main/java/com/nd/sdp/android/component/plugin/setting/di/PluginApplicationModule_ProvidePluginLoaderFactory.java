/*
 * Supplies IPluginLoader by fetching an IPluginLoaderFactory from the stored provider and handing
 * it to PluginApplicationModule.providePluginLoader.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoaderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvidePluginLoaderFactory
    implements Factory<IPluginLoader> {
  private final Provider<IPluginLoaderFactory> factoryProvider;

  public PluginApplicationModule_ProvidePluginLoaderFactory(
      Provider<IPluginLoaderFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public IPluginLoader get() {
    // Unlike the pass-through factories, the result is whatever generate() on the loader factory
    // returns, not the injected argument; a null from generate() throws NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.providePluginLoader(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IPluginLoader> create(Provider<IPluginLoaderFactory> factoryProvider) {
    return new PluginApplicationModule_ProvidePluginLoaderFactory(factoryProvider);
  }
}
