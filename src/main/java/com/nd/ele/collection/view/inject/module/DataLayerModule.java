/*
 * Declares how to make the two singletons: a CollectionManager serves as the CollectionService,
 * and the DataLayer is built around whichever service the graph supplies.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.service.protocol.manager.CollectionManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {
    @Singleton
    @Provides
    public DataLayer provideDataLayer(DataLayer.CollectionService collectionService) {
        return new DataLayer(collectionService);
    }
    @Singleton
    @Provides
    public DataLayer.CollectionService provideCollectionService() {
        return new CollectionManager();
    }
}
