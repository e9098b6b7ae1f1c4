/*
 * Fills the mNetDiskSdk field of UploadingActivityPresenterImpl. injectMembers throws a
 * NullPointerException for a null instance; otherwise it stores the provider's get() result in the
 * field. create returns a new injector wrapping the given provider, the same as calling the
 * constructor.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadingActivityPresenterImpl_MembersInjector implements MembersInjector<UploadingActivityPresenterImpl> {
  private final Provider<NetDiskSdk> mNetDiskSdkProvider;

  public UploadingActivityPresenterImpl_MembersInjector(
      Provider<NetDiskSdk> mNetDiskSdkProvider) {
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
  }

  @Override
  public void injectMembers(UploadingActivityPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
  }

  public static MembersInjector<UploadingActivityPresenterImpl> create(
      Provider<NetDiskSdk> mNetDiskSdkProvider) {
    return new UploadingActivityPresenterImpl_MembersInjector(mNetDiskSdkProvider);
  }
}
