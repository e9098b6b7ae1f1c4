package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import dagger.internal.Factory;

/** Dagger's factory of DataLayerModule.provideQaMyStudyService: each get() asks the module again. */
public final class DataLayerModule_ProvideQaMyStudyServiceFactory implements Factory<DataLayer.QaMyStudyService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideQaMyStudyServiceFactory(DataLayerModule module) {
    this.module = module;
  }

  @Override
  public DataLayer.QaMyStudyService get() {
    DataLayer.QaMyStudyService provided = module.provideQaMyStudyService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.QaMyStudyService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideQaMyStudyServiceFactory(module);
  }
}
