/*
 * Injects ShareServiceManager from an EleShareDataModule, which the Builder requires. initialize
 * wraps each module factory in a ScopedProvider, so the interceptor, the client and the ClientApi
 * are each created once per component and then reused. The ClientApi provider is fed the other two
 * providers. inject hands its target to a members injector that holds that ClientApi provider.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.hy.android.share.request.ShareServiceManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleShareComponent implements ProEleShareComponent {
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<ShareServiceManager> shareServiceManagerMembersInjector;

  private DaggerProEleShareComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // The interceptor and client providers must be assigned before the ClientApi provider is built
    // from them; reordering these lines would pass it null fields.
    this.provideRequestInterceptorProvider = ScopedProvider.create(EleShareDataModule_ProvideRequestInterceptorFactory.create(builder.eleShareDataModule));
    this.provideOkHttpClientProvider = ScopedProvider.create(EleShareDataModule_ProvideOkHttpClientFactory.create(builder.eleShareDataModule));
    this.provideClientApiProvider = ScopedProvider.create(EleShareDataModule_ProvideClientApiFactory.create(builder.eleShareDataModule, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    // The enum supertype has no injectable fields, so a no-op injector is passed, cast to the raw
    // type to fit the Enum-typed parameter.
    this.shareServiceManagerMembersInjector = ShareServiceManager_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(ShareServiceManager shareServiceManager) {
    shareServiceManagerMembersInjector.injectMembers(shareServiceManager);
  }

  public static final class Builder {
    private EleShareDataModule eleShareDataModule;
    
    private Builder() {
    }
    
    public ProEleShareComponent build() {
      // build fails with IllegalStateException if the module setter was never called; the setter
      // itself rejects null.
      if (eleShareDataModule == null) {
        throw new IllegalStateException("eleShareDataModule must be set");
      }
      return new DaggerProEleShareComponent(this);
    }
    
    public Builder eleShareDataModule(EleShareDataModule eleShareDataModule) {
      if (eleShareDataModule == null) {
        throw new NullPointerException("eleShareDataModule");
      }
      this.eleShareDataModule = eleShareDataModule;
      return this;
    }
  }
}
