/*
 * Puts the NetDiskSdk from a provider into the mNetDiskSdk field of a FileListViewPresenterImpl. A
 * null target is rejected with NullPointerException before the provider is called, and create
 * wraps a provider into this injector.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListViewPresenterImpl_MembersInjector implements MembersInjector<FileListViewPresenterImpl> {
  private final Provider<NetDiskSdk> mNetDiskSdkProvider;

  public FileListViewPresenterImpl_MembersInjector(Provider<NetDiskSdk> mNetDiskSdkProvider) {
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
  }

  @Override
  public void injectMembers(FileListViewPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so the provider's scope decides whether presenters share one
    // SDK.
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
  }

  public static MembersInjector<FileListViewPresenterImpl> create(
      Provider<NetDiskSdk> mNetDiskSdkProvider) {
    return new FileListViewPresenterImpl_MembersInjector(mNetDiskSdkProvider);
  }
}
