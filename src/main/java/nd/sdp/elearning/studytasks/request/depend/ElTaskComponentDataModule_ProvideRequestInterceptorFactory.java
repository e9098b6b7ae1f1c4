/*
 * Exposes the module's request interceptor as a Provider and rejects a null result.
 */
package nd.sdp.elearning.studytasks.request.depend;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class ElTaskComponentDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final ElTaskComponentDataModule module;

  public ElTaskComponentDataModule_ProvideRequestInterceptorFactory(ElTaskComponentDataModule module) {  
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {  
    // provideRequestInterceptor builds a new anonymous interceptor on every call. Sharing one
    // instance therefore depends on the component's ScopedProvider wrapping this factory.
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(ElTaskComponentDataModule module) {  
    return new ElTaskComponentDataModule_ProvideRequestInterceptorFactory(module);
  }
}
