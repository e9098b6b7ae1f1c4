/*
 * Sets DirectoryListPresenterImpl.mNetDiskSdk from a Provider when the presenter's constructor
 * runs injection through the Dagger component. Each injectMembers call takes a fresh value from
 * the provider.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectoryListPresenterImpl_MembersInjector
    implements MembersInjector<DirectoryListPresenterImpl> {
  private final Provider<NetDiskSdk> mNetDiskSdkProvider;

  public DirectoryListPresenterImpl_MembersInjector(Provider<NetDiskSdk> mNetDiskSdkProvider) {
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
  }

  @Override
  public void injectMembers(DirectoryListPresenterImpl instance) {
    // A null instance fails fast with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
  }

  public static MembersInjector<DirectoryListPresenterImpl> create(
      Provider<NetDiskSdk> mNetDiskSdkProvider) {
    return new DirectoryListPresenterImpl_MembersInjector(mNetDiskSdkProvider);
  }
}
