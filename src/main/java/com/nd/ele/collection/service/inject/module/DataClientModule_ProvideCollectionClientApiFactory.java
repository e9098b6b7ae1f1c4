/*
 * Dagger factory for the collection REST API. It keeps one Provider for each dependency of
 * DataClientModule.provideCollectionClientApi. On each get call it pulls a value from every
 * provider and passes them to the module method. The factory keeps no result of its own, so each
 * get call builds a new RestAdapter and proxy.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideCollectionClientApiFactory implements Factory<CollectionClientApi> {
  private final DataClientModule module;
  /**
   * Providers are stored rather than their values, so nothing is resolved until get runs.
   */
  private final Provider<IClientConfig> configProvider;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  public DataClientModule_ProvideCollectionClientApiFactory(DataClientModule module,
                                               Provider<IClientConfig> configProvider,
                                               Provider<RestAdapter.Log> logProvider,
                                               Provider<Converter> converterProvider,
                                               Provider<RequestInterceptor> interceptorProvider,
                                               Provider<ErrorHandler> errorHandlerProvider,
                                               Provider<Client> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.logProvider = logProvider;
    this.converterProvider = converterProvider;
    this.interceptorProvider = interceptorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public CollectionClientApi get() {
    // Arguments are fetched in parameter order: config, log, converter, interceptor, error
    // handler, then client. If a provider throws, the call stops before the module method runs.
    CollectionClientApi provided = module.provideCollectionClientApi(configProvider.get(), logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A null result is rejected with NullPointerException, keeping the non-null contract of the
    // @Provides method.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor, taking the module and the six providers in
   * the same order.
   */
  public static Factory<CollectionClientApi> create(DataClientModule module, Provider<IClientConfig> configProvider, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
    return new DataClientModule_ProvideCollectionClientApiFactory(module, configProvider, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
