/*
 * Factory for the DataLayer. Each get call first pulls a CollectionService from its provider,
 * passes it to the module's provideDataLayer and returns the result. The component wraps this
 * factory in a caching provider.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.CollectionService> collectionServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module, Provider<DataLayer.CollectionService> collectionServiceProvider) {
    this.module = module;
    this.collectionServiceProvider = collectionServiceProvider;
  }

  @Override
  public DataLayer get() {
    // The service is resolved before the module call, so a failure in the service provider
    // surfaces here before any DataLayer is built.
    DataLayer provided = module.provideDataLayer(collectionServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module, Provider<DataLayer.CollectionService> collectionServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, collectionServiceProvider);
  }
}
