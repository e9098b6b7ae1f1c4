/*
 * Base class whose constructor fills the API and log fields from DataComponent, so any subclass
 * instance can call the REST API once construction finishes.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.ele.collection.service.protocol.CollectionClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * Dagger 初始化cient，初始化网络框架。专门用来构造函数注入的
 */

public class BaseManager {

    @Inject
    CollectionClientApi mApi;
    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // Injection runs before subclass constructor bodies, so code there can already use getApi.
        // DataComponent.Instance must be ready before any manager is created.
        DataComponent.Instance.get().inject(this);
    }

    public CollectionClientApi getApi() {
        return mApi;
    }

    public void log(String msg) {
        mLog.log(msg);
    }
}
