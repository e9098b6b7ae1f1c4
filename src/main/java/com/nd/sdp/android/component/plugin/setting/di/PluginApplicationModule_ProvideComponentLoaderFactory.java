/*
 * Supplies IComponentLoader by fetching a ComponentLoader from the stored provider on each get()
 * and passing it through PluginApplicationModule.provideComponentLoader.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoader;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvideComponentLoaderFactory
    implements Factory<IComponentLoader> {
  private final Provider<ComponentLoader> componentLoaderProvider;

  public PluginApplicationModule_ProvideComponentLoaderFactory(
      Provider<ComponentLoader> componentLoaderProvider) {
    this.componentLoaderProvider = componentLoaderProvider;
  }

  @Override
  public IComponentLoader get() {
    // Nothing is cached here: each call asks the provider again, and since the module method
    // returns its argument, a null from the provider fails with NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.provideComponentLoader(componentLoaderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IComponentLoader> create(
      Provider<ComponentLoader> componentLoaderProvider) {
    return new PluginApplicationModule_ProvideComponentLoaderFactory(componentLoaderProvider);
  }
}
