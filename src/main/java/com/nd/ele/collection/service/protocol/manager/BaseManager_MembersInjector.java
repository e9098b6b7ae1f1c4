/*
 * Dagger members injector for BaseManager. It writes the API and log into BaseManager's
 * package-private fields, which is why it sits in the same package.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.service.protocol.CollectionClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<CollectionClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<CollectionClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    this.mApiProvider = mApiProvider;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // A null target fails at once with NullPointerException instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, so the stored objects depend on how those providers
    // are scoped.
    instance.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(Provider<CollectionClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
