/*
 * Supplies IPluginInfoFetcher through PluginApplicationModule.providePluginNameFetcher; having no
 * dependencies, it is a single enum constant.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum PluginApplicationModule_ProvidePluginNameFetcherFactory
    implements Factory<IPluginInfoFetcher> {
  INSTANCE;

  @Override
  public IPluginInfoFetcher get() {
    // Every call builds a fresh ComponentIDRulerFetcher around a fresh AppFactoryConfigFetcher; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.providePluginNameFetcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPluginInfoFetcher> create() {
    return INSTANCE;
  }
}
