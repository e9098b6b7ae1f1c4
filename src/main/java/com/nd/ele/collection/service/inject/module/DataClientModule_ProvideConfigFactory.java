/*
 * Dagger factory that returns the IClientConfig built by DataClientModule.provideConfig, calling
 * the module again on every get.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.ele.collection.service.protocol.IClientConfig;

import dagger.internal.Factory;

public final class DataClientModule_ProvideConfigFactory implements Factory<IClientConfig> {
  private final DataClientModule module;

  public DataClientModule_ProvideConfigFactory(DataClientModule module) {
    this.module = module;
  }

  @Override
  public IClientConfig get() {
    IClientConfig provided = module.provideConfig();
    // A null config is rejected at once with NullPointerException rather than handed on to its
    // consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IClientConfig> create(DataClientModule module) {
    return new DataClientModule_ProvideConfigFactory(module);
  }
}
