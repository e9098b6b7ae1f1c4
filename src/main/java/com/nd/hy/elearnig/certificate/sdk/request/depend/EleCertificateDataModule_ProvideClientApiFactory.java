/*
 * Dagger factory that, on each get, resolves the context, interceptor and client from their
 * providers and passes them to EleCertificateDataModule.provideClientApi. It caches nothing
 * itself; DaggerProEleCertificateComponent wraps it in a ScopedProvider, so the API is built once
 * per component.
 */
package com.nd.hy.elearnig.certificate.sdk.request.depend;

import android.content.Context;

import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleCertificateDataModule_ProvideClientApiFactory
    implements Factory<ClientApi> {
  private final EleCertificateDataModule module;
  private final Provider<Context> contextProvider;

  private final Provider<RequestInterceptor> interceptorProvider;

  private final Provider<Client> clientProvider;

  public EleCertificateDataModule_ProvideClientApiFactory(EleCertificateDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * The three providers are read in argument order before the module call, and a null result
   * becomes a NullPointerException, so a consumer never receives a null ClientApi.
   */
  @Override public ClientApi get() {
    ClientApi provided =
        module.provideClientApi(contextProvider.get(),interceptorProvider.get(),clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(EleCertificateDataModule module,
      Provider<Context> contextProvider,Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    return
        new EleCertificateDataModule_ProvideClientApiFactory(module, contextProvider,interceptorProvider,clientProvider);
  }
}
