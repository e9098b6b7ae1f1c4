/*
 * Adapts the module's provideCollectionService method to Dagger's Factory interface. Each get call
 * creates a new service, and caching is left to the ScopedProvider that wraps this factory.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideCollectionServiceFactory
    implements Factory<DataLayer.CollectionService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideCollectionServiceFactory(DataLayerModule module) {
    this.module = module;
  }

  @Override
  public DataLayer.CollectionService get() {
    DataLayer.CollectionService provided = module.provideCollectionService();
    // A null from the module becomes an immediate NullPointerException instead of being injected
    // into screens.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.CollectionService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideCollectionServiceFactory(module);
  }
}
