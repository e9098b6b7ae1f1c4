/*
 * Builds the network stack for managers by turning each module method into a caching provider. The
 * log, converter, request interceptor, error handler and HTTP client are shared by all three API
 * factories. Injecting a BaseManager sets its three API clients and the log from these providers,
 * so all managers injected by one component use the same adapters. Nothing is built during
 * initialize; each object is made on its first get.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.hy.android.sdp.qa.service.impl.BaseManager_MembersInjector;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideMyStudyClientApiFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideWebClientApiFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<WebClientApi> provideWebClientApiProvider;
  private Provider<MyStudyClientApi> provideMyStudyClientApiProvider;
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

  private void initialize(final Builder builder) {  

    // Each of the five building blocks is wrapped in a ScopedProvider so it is made once and then
    // reused by every API factory that asks for it.
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    // The five shared providers must already be assigned here because the API factories keep these
    // references. Moving these lines above them would pass null providers.
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.provideWebClientApiProvider = ScopedProvider.create(DataClientModule_ProvideWebClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.provideMyStudyClientApiProvider = ScopedProvider.create(DataClientModule_ProvideMyStudyClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    // The injector holds providers, not finished objects, so the three APIs and the log are first
    // built when a manager is injected.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideWebClientApiProvider, provideMyStudyClientApiProvider, providerLogProvider);
  }

  /**
   * Each call sets the API clients and log on the given manager; repeated calls hand it the same
   * cached instances.
   */
  @Override
  public void inject(BaseManager manager) {    baseManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
    }
    
    public ProDataComponent build() {  
      // With no module supplied, build makes a default one, so create() needs no arguments.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
    
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      // Rejects null immediately, so an explicit null never reaches build or gets replaced by the
      // default.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
