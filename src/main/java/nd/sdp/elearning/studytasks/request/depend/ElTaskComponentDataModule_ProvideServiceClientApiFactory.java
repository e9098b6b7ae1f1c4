/*
 * Adapts the module's provideServiceClientApi to a Provider. Get collects the context, interceptor
 * and client from their providers, has the module build the ClientApi proxy, and throws
 * NullPointerException on a null result. Through ScopedProvider, the component shares one cached
 * instance with both ElTaskComponentServiceManager and BaseFragment injection.
 */
package nd.sdp.elearning.studytasks.request.depend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import nd.sdp.elearning.studytasks.request.ClientApi;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class ElTaskComponentDataModule_ProvideServiceClientApiFactory implements Factory<ClientApi> {
  private final ElTaskComponentDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> requestInterceptorProvider;
  private final Provider<Client> clientProvider;

  public ElTaskComponentDataModule_ProvideServiceClientApiFactory(ElTaskComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<Client> clientProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientApi get() {  
    // Calling get directly, outside the scoped wrapper, builds a fresh RestAdapter and proxy each
    // time, since the module method creates a new one per call.
    ClientApi provided = module.provideServiceClientApi(contextProvider.get(), requestInterceptorProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(ElTaskComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<Client> clientProvider) {  
    return new ElTaskComponentDataModule_ProvideServiceClientApiFactory(module, contextProvider, requestInterceptorProvider, clientProvider);
  }
}
