/*
 * Dagger module for one fake proxy. It creates a FakeProxyComponent once from the given id and
 * completion callback, and binds IFactoryDataProvider to FactoryDataProviderImpl.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.FactoryDataProviderImpl;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IFactoryDataProvider;
import com.nd.smartcan.appfactory.component.FakeProxyComponent;

import dagger.Provides;

@dagger.Module
public class FakeProxyModule {

    private final FakeProxyComponent mFakeProxyComponent;

    public FakeProxyModule(String componentId, FakeProxyComponent.IFakeCompleteCallback completeCallback) {
        mFakeProxyComponent = new FakeProxyComponent(componentId, completeCallback);
    }

    /**
     * Returns the same instance, built in the constructor, on every call.
     */
    @Provides
    FakeProxyComponent provideFakeProxyComponent() {
        return mFakeProxyComponent;
    }

    /**
     * Static, so it can be called without a module instance.
     */
    @Provides
    static IFactoryDataProvider factoryDataProvider(FactoryDataProviderImpl factoryDataProvider) {
        return factoryDataProvider;
    }

}
