/*
 * Wires EleCertificateDataModule into ProEleCertificateComponent through Dagger providers.
 * initialize creates one scoped provider per module method, and feeds the context, interceptor and
 * client providers into the ClientApi provider, so each object is made at most once per component
 * instance. The inject methods pass targets to members injectors: EleCertificateServiceManager and
 * BaseFragment get the ClientApi, while BaseActivity and BaseDialogFragment get no-op injection.
 * Instances come only from builder(), which needs a module set before build().
 */
package com.nd.hy.elearnig.certificate.sdk.request.depend;

import android.content.Context;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager_MembersInjector;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseActivity;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * @see ProEleCertificateComponent
 */

public final class DaggerProEleCertificateComponent implements ProEleCertificateComponent {
  /**
   * Injects the value of the ClientApi provider into an EleCertificateServiceManager.
   */
  private MembersInjector<EleCertificateServiceManager> eleCertificateServiceManagerMembersInjector;

  private Provider<Client> provideOkHttpClientProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private Provider<Context> provideGlobalContextProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private DaggerProEleCertificateComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider caches the first result, so the module's provide method runs at most once per
    // component and each later get returns that instance.
    this.provideGlobalContextProvider =
        ScopedProvider.create(
            EleCertificateDataModule_ProvideGlobalContextFactory.create(
                builder.eleCertificateDataModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(
            EleCertificateDataModule_ProvideRequestInterceptorFactory.create(
                builder.eleCertificateDataModule));

    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            EleCertificateDataModule_ProvideOkHttpClientFactory.create(
                builder.eleCertificateDataModule));

    // This must follow the three providers it takes, or it would capture null fields; they are
    // passed as providers, so they are only resolved when the ClientApi is first requested.
    this.provideClientApiProvider =
        ScopedProvider.create(
            EleCertificateDataModule_ProvideClientApiFactory.create(
                builder.eleCertificateDataModule,
                provideGlobalContextProvider,
                provideRequestInterceptorProvider,
                provideOkHttpClientProvider));

    this.eleCertificateServiceManagerMembersInjector =
        EleCertificateServiceManager_MembersInjector.create(provideClientApiProvider);

    // BaseEleFragment's part gets a no-op injector, so only what BaseFragment_MembersInjector
    // handles with the ClientApi provider is injected.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseEleFragment>noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(EleCertificateServiceManager app) {
    eleCertificateServiceManagerMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // Nothing is injected into activities; the method exists so the interface contract is met.
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    MembersInjectors.<BaseDialogFragment>noOp().injectMembers(baseDialogFragment);
  }

  public static final class Builder {
    private EleCertificateDataModule eleCertificateDataModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException when no module was set, because every provider depends on
     * it.
     */
    public ProEleCertificateComponent build() {
      if (eleCertificateDataModule == null) {
        throw new IllegalStateException("eleCertificateDataModule must be set");
      }
      return new DaggerProEleCertificateComponent(this);
    }

    /**
     * Null is rejected here, so build() sees a missing module only when this setter was never
     * called.
     */
    public Builder eleCertificateDataModule(EleCertificateDataModule eleCertificateDataModule) {
      if (eleCertificateDataModule == null) {
        throw new NullPointerException("eleCertificateDataModule");
      }
      this.eleCertificateDataModule = eleCertificateDataModule;
      return this;
    }
  }
}
