package com.nd.hy.elearnig.certificate.sdk.request.depend;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

/**
 * This class should be private. Visibility is only an issue because Dagger needs to access
 * it from generated code in a different package. This class should therefore not be directly
 * referenced in your code! (See the generated "DaggerProEleCertificateComponent" class for
 * implementation details.)
 * @see EleCertificateDataModule#provideRequestInterceptor()
 */
public final class EleCertificateDataModule_ProvideRequestInterceptorFactory
    implements Factory<RequestInterceptor> {
  private final EleCertificateDataModule module;

  public EleCertificateDataModule_ProvideRequestInterceptorFactory(EleCertificateDataModule module) {
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    // The module creates a new no-op interceptor on each call. The ScopedProvider around this
    // factory keeps the first one, so every consumer shares it.
    RequestInterceptor provided = module.provideRequestInterceptor();
    // provideRequestInterceptor always returns a new object, so this check never trips.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleCertificateDataModule module) {
    return new EleCertificateDataModule_ProvideRequestInterceptorFactory(module);
  }
}
