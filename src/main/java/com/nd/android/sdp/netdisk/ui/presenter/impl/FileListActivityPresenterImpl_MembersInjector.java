/*
 * Fills the mContext, mNetDiskSdk and mLocalFileUtil fields of a FileListActivityPresenterImpl
 * from three providers through the MembersInjector contract. The static create factory wraps the
 * providers, and injectMembers copies one value from each provider into the target.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListActivityPresenterImpl_MembersInjector implements MembersInjector<FileListActivityPresenterImpl> {
  private final Provider<Context> mContextProvider;

  private final Provider<NetDiskSdk> mNetDiskSdkProvider;

  private final Provider<LocalFileUtil> mLocalFileUtilProvider;

  public FileListActivityPresenterImpl_MembersInjector(Provider<Context> mContextProvider,
      Provider<NetDiskSdk> mNetDiskSdkProvider, Provider<LocalFileUtil> mLocalFileUtilProvider) {
    this.mContextProvider = mContextProvider;
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
    this.mLocalFileUtilProvider = mLocalFileUtilProvider;
  }

  @Override
  public void injectMembers(FileListActivityPresenterImpl instance) {
    // A null target fails with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each provider for every injection, so the provider's own scope decides
    // whether presenters share these objects.
    instance.mContext = mContextProvider.get();
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
    instance.mLocalFileUtil = mLocalFileUtilProvider.get();
  }

  public static MembersInjector<FileListActivityPresenterImpl> create(
      Provider<Context> mContextProvider, Provider<NetDiskSdk> mNetDiskSdkProvider,
      Provider<LocalFileUtil> mLocalFileUtilProvider) {
    return new FileListActivityPresenterImpl_MembersInjector(mContextProvider, mNetDiskSdkProvider, mLocalFileUtilProvider);
  }
}
