package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory of DataLayerModule.provideDataLayer: each get() asks the module again. */
public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.QaService> qaServiceProvider;
  private final Provider<DataLayer.QaWebService> qaWebServiceProvider;
  private final Provider<DataLayer.QaMyStudyService> myStudyServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.QaService> qaServiceProvider, Provider<DataLayer.QaWebService> qaWebServiceProvider, Provider<DataLayer.QaMyStudyService> myStudyServiceProvider) {
    this.module = module;
    this.qaServiceProvider = qaServiceProvider;
    this.qaWebServiceProvider = qaWebServiceProvider;
    this.myStudyServiceProvider = myStudyServiceProvider;
  }

  @Override
  public DataLayer get() {
    DataLayer provided = module.provideDataLayer(qaServiceProvider.get(), qaWebServiceProvider.get(), myStudyServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.QaService> qaServiceProvider, Provider<DataLayer.QaWebService> qaWebServiceProvider, Provider<DataLayer.QaMyStudyService> myStudyServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, qaServiceProvider, qaWebServiceProvider, myStudyServiceProvider);
  }
}
