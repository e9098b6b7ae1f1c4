/*
 * Returns the Client stored in EleShareDataModule on each get(), throwing NullPointerException
 * when it is null. A module constructed with a null client therefore fails here, at first use, not
 * at construction.
 */
package com.nd.hy.android.share.request.depend;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class EleShareDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleShareDataModule module;

  public EleShareDataModule_ProvideOkHttpClientFactory(EleShareDataModule module) {  
    this.module = module;
  }

  @Override
  public Client get() {  
    Client result = module.provideOkHttpClient();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Client> create(EleShareDataModule module) {  
    return new EleShareDataModule_ProvideOkHttpClientFactory(module);
  }
}
