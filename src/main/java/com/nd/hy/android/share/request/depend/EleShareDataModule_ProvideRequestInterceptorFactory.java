/*
 * Asks EleShareDataModule for its RequestInterceptor on each get() and rejects null with
 * NullPointerException. Each call makes a new interceptor object; the component's ScopedProvider
 * is what keeps it to one.
 */
package com.nd.hy.android.share.request.depend;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class EleShareDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EleShareDataModule module;

  public EleShareDataModule_ProvideRequestInterceptorFactory(EleShareDataModule module) {  
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {  
    RequestInterceptor result = module.provideRequestInterceptor();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RequestInterceptor> create(EleShareDataModule module) {  
    return new EleShareDataModule_ProvideRequestInterceptorFactory(module);
  }
}
