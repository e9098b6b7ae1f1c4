/*
 * A Dagger MembersInjector for BaseManager that keeps one Provider per injected field. Each
 * injectMembers call pulls a value from every provider and writes it straight into the target's
 * protected fields. Instances are built through create, which passes the four providers to the
 * constructor unchanged.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
    private final Provider<ClientApi> mApiProvider;
    private final Provider<WebClientApi> mWebApiProvider;
    private final Provider<MyStudyClientApi> myStudyClientApiProvider;
    private final Provider<RestAdapter.Log> mLogProvider;

    public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {
        this.mApiProvider = mApiProvider;
        this.mWebApiProvider = mWebApiProvider;
        this.myStudyClientApiProvider = myStudyClientApiProvider;
        this.mLogProvider = mLogProvider;
    }

    @Override
    public void injectMembers(BaseManager instance) {
        // A null target fails fast with NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every provider is asked again on each call, so whether managers share an instance
        // depends on how the providers are scoped.
        instance.mApi = mApiProvider.get();
        instance.mWebApi = mWebApiProvider.get();
        instance.myStudyClientApi = myStudyClientApiProvider.get();
        instance.mLog = mLogProvider.get();
    }

    public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {
        return new BaseManager_MembersInjector(mApiProvider, mWebApiProvider, myStudyClientApiProvider, mLogProvider);
    }
}
