/*
 * Builds a ClientApi on each get() by reading the current interceptor and client from their
 * providers and passing them to EleShareDataModule.provideClientApi. A null result is rejected
 * with NullPointerException, since the provides method is not marked nullable. In
 * DaggerProEleShareComponent it is wrapped in a ScopedProvider, so this get() runs once there.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleShareDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final EleShareDataModule module;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleShareDataModule_ProvideClientApiFactory(
      EleShareDataModule module, 
      Provider<RequestInterceptor> interceptorProvider, 
      Provider<Client> clientProvider) {  
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientApi get() {  
    // Nothing is cached at this level; repeated calls build a new proxy each time.
    ClientApi result = module.provideClientApi(interceptorProvider.get(), clientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ClientApi> create(
      EleShareDataModule module, 
      Provider<RequestInterceptor> interceptorProvider, 
      Provider<Client> clientProvider) {  
    return new EleShareDataModule_ProvideClientApiFactory(module, interceptorProvider, clientProvider);
  }
}
