/*
 * Dagger component that wires the Retrofit pieces provided by DataClientModule into BaseManager
 * instances. Builder supplies the module, defaulting to a new DataClientModule. The constructor
 * runs initialize, which wraps each module factory in a ScopedProvider so each dependency is
 * created once per component. The client API provider is assembled from the config, log,
 * converter, interceptor, error handler and client providers. inject then fills a BaseManager's
 * members from the API and log providers.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.inject.module.DataClientModule;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideCollectionClientApiFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.ele.collection.service.protocol.manager.BaseManager;
import com.nd.ele.collection.service.protocol.manager.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<IClientConfig> provideConfigProvider;
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<Client> provideClientProvider;
  private Provider<CollectionClientApi> provideCollectionClientApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private DaggerProDataComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static ProDataComponent create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // ScopedProvider caches the first value it creates, so everything injected by one component
    // shares one config, log, converter and so on. A second component gets its own instances.
    this.provideConfigProvider = ScopedProvider.create(DataClientModule_ProvideConfigFactory.create(builder.dataClientModule));
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    // Must run after the six assignments above, because it receives those providers as arguments;
    // moving it earlier would pass null providers.
    this.provideCollectionClientApiProvider = ScopedProvider.create(DataClientModule_ProvideCollectionClientApiFactory.create(builder.dataClientModule, provideConfigProvider, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    // Built last because it needs the scoped API provider. BaseManager receives its
    // CollectionClientApi and RestAdapter.Log from here.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideCollectionClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(BaseManager manager) {
    // Calling inject again on any manager assigns the same cached instances, because the providers
    // are scoped.
    baseManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
    }
    
    public ProDataComponent build() {  
      // When no module was given, a default one is created, which is why create() needs no
      // arguments.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
    
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      // Null is rejected here rather than at build time, so the failure points at this call and
      // names the parameter.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
