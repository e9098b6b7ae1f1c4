/*
 * Adapts the module's provideGatewayClientApi method to a Provider. Each get pulls the context,
 * interceptor and client from their providers, calls the module, and refuses a null result. The
 * component wraps this factory in ScopedProvider, so get runs once there and its proxy is reused.
 */
package nd.sdp.elearning.studytasks.request.depend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import nd.sdp.elearning.studytasks.request.GatewayClientApi;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class ElTaskComponentDataModule_ProvideGatewayClientApiFactory implements Factory<GatewayClientApi> {
  private final ElTaskComponentDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> requestInterceptorProvider;
  private final Provider<Client> clientProvider;

  public ElTaskComponentDataModule_ProvideGatewayClientApiFactory(ElTaskComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<Client> clientProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public GatewayClientApi get() {  
    // The three dependency providers are asked in parameter order on each call. They are scoped in
    // the component, so the same context, interceptor and client are passed every time.
    GatewayClientApi provided = module.provideGatewayClientApi(contextProvider.get(), requestInterceptorProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GatewayClientApi> create(ElTaskComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<Client> clientProvider) {  
    return new ElTaskComponentDataModule_ProvideGatewayClientApiFactory(module, contextProvider, requestInterceptorProvider, clientProvider);
  }
}
