/*
 * Dependency graph for the task component. It wires the module's context, request interceptor and
 * HTTP client into the two REST API proxies, then uses those proxies to inject
 * ElTaskComponentServiceManager and BaseFragment. Each provider backed by the module is wrapped in
 * ScopedProvider, so each module method runs at most once per graph and later requests get the
 * cached object. Build the graph through builder(), set the module, then call build.
 */
package nd.sdp.elearning.studytasks.request.depend;

import com.nd.ele.android.view.base.BaseEleFragment;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager_MembersInjector;
import nd.sdp.elearning.studytasks.request.GatewayClientApi;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.view.base.BaseFragment_MembersInjector;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProElTaskComponentComponent implements ProElTaskComponentComponent {
  /**
   * The scoped providers hold single shared instances for the graph's lifetime, and the two
   * injector fields combine them.
   */
  private Provider<Context> provideGlobalContextProvider;
  private Provider<ClientApi> provideServiceClientApiProvider;
  private MembersInjector<ElTaskComponentServiceManager> elTaskComponentServiceManagerMembersInjector;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<GatewayClientApi> provideGatewayClientApiProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerProElTaskComponentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. The context, interceptor and client providers must exist before the two
   * API factories capture them, and the API providers must exist before the members injectors that
   * take them.
   */
  private void initialize(final Builder builder) {  
    this.provideGlobalContextProvider = ScopedProvider.create(ElTaskComponentDataModule_ProvideGlobalContextFactory.create(builder.elTaskComponentDataModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(ElTaskComponentDataModule_ProvideRequestInterceptorFactory.create(builder.elTaskComponentDataModule));
    this.provideOkHttpClientProvider = ScopedProvider.create(ElTaskComponentDataModule_ProvideOkHttpClientFactory.create(builder.elTaskComponentDataModule));
    this.provideServiceClientApiProvider = ScopedProvider.create(ElTaskComponentDataModule_ProvideServiceClientApiFactory.create(builder.elTaskComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideGatewayClientApiProvider = ScopedProvider.create(ElTaskComponentDataModule_ProvideGatewayClientApiFactory.create(builder.elTaskComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.elTaskComponentServiceManagerMembersInjector = ElTaskComponentServiceManager_MembersInjector.create(provideServiceClientApiProvider, provideGatewayClientApiProvider);
    // BaseFragment's superclass BaseEleFragment has nothing to inject, so a no-op injector is used
    // for it. Only the ClientApi provider is passed, so fragments never receive the gateway API.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.<BaseEleFragment>noOp(), provideServiceClientApiProvider);
  }

  @Override
  public void inject(ElTaskComponentServiceManager elTaskComponentServiceManager) {  
    elTaskComponentServiceManagerMembersInjector.injectMembers(elTaskComponentServiceManager);
  }

  /**
   * BaseActivity has no injectable members, so injecting it does nothing.
   */
  @Override
  public void inject(BaseActivity baseActivity) {  
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private ElTaskComponentDataModule elTaskComponentDataModule;
    
    private Builder() {  
    }
    
    /**
     * Fails fast with IllegalStateException when the module was never set, since every provider
     * reads from it.
     */
    public ProElTaskComponentComponent build() {  
      if (elTaskComponentDataModule == null) {
        throw new IllegalStateException("elTaskComponentDataModule must be set");
      }
      return new DaggerProElTaskComponentComponent(this);
    }
    
    /**
     * Rejects null immediately, so a missing module shows up at the call site rather than at build
     * time.
     */
    public Builder elTaskComponentDataModule(ElTaskComponentDataModule elTaskComponentDataModule) {  
      if (elTaskComponentDataModule == null) {
        throw new NullPointerException("elTaskComponentDataModule");
      }
      this.elTaskComponentDataModule = elTaskComponentDataModule;
      return this;
    }
  }
}
