/*
 * Fills the two API fields of an ElTaskComponentServiceManager from the providers passed at
 * construction. The component builds one of these through create and calls injectMembers from its
 * inject method.
 */
package nd.sdp.elearning.studytasks.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElTaskComponentServiceManager_MembersInjector implements MembersInjector<ElTaskComponentServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<GatewayClientApi> mGatewayClientApiProvider;

  public ElTaskComponentServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider, Provider<GatewayClientApi> mGatewayClientApiProvider) {  
    this.mClientApiProvider = mClientApiProvider;
    this.mGatewayClientApiProvider = mGatewayClientApiProvider;
  }

  @Override
  public void injectMembers(ElTaskComponentServiceManager instance) {  
    // A null instance is rejected up front instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again. The component passes scoped providers, so repeated
    // injections receive the same proxies.
    instance.mClientApi = mClientApiProvider.get();
    instance.mGatewayClientApi = mGatewayClientApiProvider.get();
  }

  public static MembersInjector<ElTaskComponentServiceManager> create(Provider<ClientApi> mClientApiProvider, Provider<GatewayClientApi> mGatewayClientApiProvider) {  
    return new ElTaskComponentServiceManager_MembersInjector(mClientApiProvider, mGatewayClientApiProvider);
  }
}
