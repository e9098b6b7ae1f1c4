package com.nd.hy.elearnig.certificate.sdk.request.depend;

import dagger.internal.Factory;

import retrofit.client.Client;

/**
 * This class should be private. Visibility is only an issue because Dagger needs to access
 * it from generated code in a different package. This class should therefore not be directly
 * referenced in your code! (See the generated "DaggerProEleCertificateComponent" class for
 * implementation details.)
 * @see EleCertificateDataModule#provideOkHttpClient()
 */

public final class EleCertificateDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleCertificateDataModule module;

  public EleCertificateDataModule_ProvideOkHttpClientFactory(EleCertificateDataModule module) {
    this.module = module;
  }

  /**
   * The module returns its constructor's Client as is. A null client therefore surfaces here, when
   * a Client or ClientApi is first requested.
   */
  @Override public Client get() {
    Client provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The component wraps the result in a ScopedProvider, so the same Client is reused.
   */
  public static Factory<Client> create(EleCertificateDataModule module) {
    return new EleCertificateDataModule_ProvideOkHttpClientFactory(module);
  }
}
