/*
 * Supplies IComponentEntryFetcher through PluginApplicationModule.provideComponentEntryFetcher;
 * that method needs no dependencies, so one enum constant serves as the factory.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IComponentEntryFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum PluginApplicationModule_ProvideComponentEntryFetcherFactory
    implements Factory<IComponentEntryFetcher> {
  INSTANCE;

  @Override
  public IComponentEntryFetcher get() {
    // get() does not cache: each call runs the module method, which builds a new
    // ComponentEntryFetcher, and a null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.provideComponentEntryFetcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IComponentEntryFetcher> create() {
    return INSTANCE;
  }
}
