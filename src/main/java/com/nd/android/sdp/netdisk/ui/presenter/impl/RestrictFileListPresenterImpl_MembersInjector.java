/*
 * Supplies the presenter's two @Inject fields from providers. injectMembers rejects a null
 * instance with a NullPointerException, then calls get() on each provider and writes the result
 * straight into mNetDiskSdk and mLocalFileUtil, which is why those fields are package-private.
 * create is a static shortcut for the constructor.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestrictFileListPresenterImpl_MembersInjector implements MembersInjector<RestrictFileListPresenterImpl> {
  private final Provider<NetDiskSdk> mNetDiskSdkProvider;
  private final Provider<LocalFileUtil> mLocalFileUtilProvider;

  public RestrictFileListPresenterImpl_MembersInjector(
      Provider<NetDiskSdk> mNetDiskSdkProvider, Provider<LocalFileUtil> mLocalFileUtilProvider) {
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
    this.mLocalFileUtilProvider = mLocalFileUtilProvider;
  }

  @Override
  public void injectMembers(RestrictFileListPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to injectMembers asks the providers again, so whether instances are shared depends
    // on how the providers are scoped.
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
    instance.mLocalFileUtil = mLocalFileUtilProvider.get();
  }

  public static MembersInjector<RestrictFileListPresenterImpl> create(
      Provider<NetDiskSdk> mNetDiskSdkProvider, Provider<LocalFileUtil> mLocalFileUtilProvider) {
    return new RestrictFileListPresenterImpl_MembersInjector(
        mNetDiskSdkProvider, mLocalFileUtilProvider);
  }
}
