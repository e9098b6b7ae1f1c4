/*
 * Fills the injectable fields of a ShareServiceManager, an enum, as its Enum supertype shows. The
 * supertype injector runs first, then mClientApi is set from the ClientApi provider.
 */
package com.nd.hy.android.share.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareServiceManager_MembersInjector implements MembersInjector<ShareServiceManager> {
  private final MembersInjector<Enum<ShareServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public ShareServiceManager_MembersInjector(
      MembersInjector<Enum<ShareServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(ShareServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With the no-op injector that DaggerProEleShareComponent passes in, this step does nothing.
    supertypeInjector.injectMembers(instance);
    // The provider is read on each call. Under the component's ScopedProvider, every instance
    // injected receives the same ClientApi.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<ShareServiceManager> create(
      MembersInjector<Enum<ShareServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new ShareServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
