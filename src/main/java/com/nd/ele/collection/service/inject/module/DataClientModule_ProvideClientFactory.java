/*
 * Dagger factory that hands out the HTTP Client from DataClientModule.provideClient, creating a
 * new UcClient on each get call and rejecting a null result.
 */
package com.nd.ele.collection.service.inject.module;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
  private final DataClientModule module;

  public DataClientModule_ProvideClientFactory(DataClientModule module) {
    this.module = module;
  }

  @Override
  public Client get() {
    Client provided = module.provideClient();
    // A null return breaks the non-null contract of the provider, so it fails here with
    // NullPointerException instead of later inside Retrofit.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(DataClientModule module) {
    return new DataClientModule_ProvideClientFactory(module);
  }
}
