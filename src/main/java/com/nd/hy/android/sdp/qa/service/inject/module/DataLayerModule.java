package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.impl.MyStudyManager;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;
import com.nd.hy.android.sdp.qa.service.impl.QaWebManager;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * The data layer that the pages are given: the question, web and my-study services.
 */
@dagger.Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.QaService provideQaService() {
        return new QaManager();
    }

    @Provides
    @Singleton
    public DataLayer.QaWebService provideQaWebService() {
        return new QaWebManager();
    }

    @Provides
    @Singleton
    public DataLayer.QaMyStudyService provideQaMyStudyService() {
        return new MyStudyManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.QaService qaService, DataLayer.QaWebService qaWebService,
                                      DataLayer.QaMyStudyService myStudyService) {
        return new DataLayer(qaService, qaWebService, myStudyService);
    }
}
