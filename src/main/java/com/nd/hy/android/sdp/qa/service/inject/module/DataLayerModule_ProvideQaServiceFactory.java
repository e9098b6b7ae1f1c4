package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import dagger.internal.Factory;

/** Dagger's factory of DataLayerModule.provideQaService: each get() asks the module again. */
public final class DataLayerModule_ProvideQaServiceFactory implements Factory<DataLayer.QaService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideQaServiceFactory(DataLayerModule module) {
    this.module = module;
  }

  @Override
  public DataLayer.QaService get() {
    DataLayer.QaService provided = module.provideQaService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.QaService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideQaServiceFactory(module);
  }
}
