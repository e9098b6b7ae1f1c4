package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import dagger.internal.Factory;

/** Dagger's factory of DataLayerModule.provideQaWebService: each get() asks the module again. */
public final class DataLayerModule_ProvideQaWebServiceFactory implements Factory<DataLayer.QaWebService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideQaWebServiceFactory(DataLayerModule module) {
    this.module = module;
  }

  @Override
  public DataLayer.QaWebService get() {
    DataLayer.QaWebService provided = module.provideQaWebService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.QaWebService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideQaWebServiceFactory(module);
  }
}
