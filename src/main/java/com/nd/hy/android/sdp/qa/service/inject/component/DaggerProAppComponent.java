/*
 * Supplies the data-layer services to activities, fragments and dialog fragments. The builder
 * takes a module or makes a default one, and initialize wraps each module method in a caching
 * provider. The combined data layer is built from the three service providers, so the activity,
 * fragment and dialog injectors all share the same instances. Presenters and services go through
 * injectors that set nothing.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;

import com.nd.hy.android.sdp.qa.presenter.BasePresenter;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideQaMyStudyServiceFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideQaServiceFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideQaWebServiceFactory;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
  private Provider<DataLayer.QaService> provideQaServiceProvider;
  private Provider<DataLayer.QaWebService> provideQaWebServiceProvider;
  private Provider<DataLayer.QaMyStudyService> provideQaMyStudyServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  
  private DaggerProAppComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  public static ProAppComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  

    // ScopedProvider keeps the first object its factory makes and returns it on every later get.
    // Each service is therefore made at most once per component, and only when first requested.
    this.provideQaServiceProvider = ScopedProvider.create(DataLayerModule_ProvideQaServiceFactory.create(builder.dataLayerModule));
    this.provideQaWebServiceProvider = ScopedProvider.create(DataLayerModule_ProvideQaWebServiceFactory.create(builder.dataLayerModule));
    this.provideQaMyStudyServiceProvider = ScopedProvider.create(DataLayerModule_ProvideQaMyStudyServiceFactory.create(builder.dataLayerModule));
    // Must follow the three service providers above, because the data-layer factory receives those
    // provider references and draws its services from them.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideQaServiceProvider, provideQaWebServiceProvider, provideQaMyStudyServiceProvider));
    // The no-op supertype injector means only the members this injector handles are set, and
    // nothing is injected for a superclass.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseActivity activity) {    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment fragment) {    baseDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BasePresenter presenter) {  
    // The no-op injector sets nothing, so the presenter comes back unchanged; the service overload
    // below works the same way.
    MembersInjectors.<BasePresenter>noOp().injectMembers(presenter);
  }

  @Override
  public void inject(Service service) {  
    MembersInjectors.<Service>noOp().injectMembers(service);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;
    
    private Builder() {  
    }
    
    public ProAppComponent build() {  
      // With no module supplied, a default one is made here, which is what lets create() work with
      // no setup.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }
    
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {  
      // A null module fails at once instead of quietly falling back to the default in build.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
