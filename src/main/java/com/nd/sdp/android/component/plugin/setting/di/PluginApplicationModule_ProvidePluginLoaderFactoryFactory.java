/*
 * Supplies IPluginLoaderFactory by fetching a PluginLoaderFactory from the stored provider and
 * passing it through PluginApplicationModule.providePluginLoaderFactory; that binding in turn
 * feeds the plugin loader factory above.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoaderFactory;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginLoaderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvidePluginLoaderFactoryFactory
    implements Factory<IPluginLoaderFactory> {
  private final Provider<PluginLoaderFactory> pluginLoaderFactoryProvider;

  public PluginApplicationModule_ProvidePluginLoaderFactoryFactory(
      Provider<PluginLoaderFactory> pluginLoaderFactoryProvider) {
    this.pluginLoaderFactoryProvider = pluginLoaderFactoryProvider;
  }

  @Override
  public IPluginLoaderFactory get() {
    // The module method returns its argument unchanged, so each call yields the provider's current
    // PluginLoaderFactory, and a null from it throws NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.providePluginLoaderFactory(pluginLoaderFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IPluginLoaderFactory> create(
      Provider<PluginLoaderFactory> pluginLoaderFactoryProvider) {
    return new PluginApplicationModule_ProvidePluginLoaderFactoryFactory(
        pluginLoaderFactoryProvider);
  }
}
