/*
 * Dagger factory for the IFactoryDataProvider binding. It takes a FactoryDataProviderImpl from its
 * provider and passes it through the module's static binding method.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.FactoryDataProviderImpl;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IFactoryDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FakeProxyModule_FactoryDataProviderFactory implements Factory<IFactoryDataProvider> {
  private final Provider<FactoryDataProviderImpl> factoryDataProvider;

  public FakeProxyModule_FactoryDataProviderFactory(
      Provider<FactoryDataProviderImpl> factoryDataProvider) {
    this.factoryDataProvider = factoryDataProvider;
  }

  @Override
  public IFactoryDataProvider get() {
    // Nothing is cached: each get() asks the provider again, and a null result throws
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        FakeProxyModule.factoryDataProvider(factoryDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFactoryDataProvider> create(
      Provider<FactoryDataProviderImpl> factoryDataProvider) {
    return new FakeProxyModule_FactoryDataProviderFactory(factoryDataProvider);
  }
}
