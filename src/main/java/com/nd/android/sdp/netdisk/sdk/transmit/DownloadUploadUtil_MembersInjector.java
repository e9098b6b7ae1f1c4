/*
 * Sets the NetDiskSdk field of a DownloadUploadUtil from a Provider. The injector is built with
 * create and keeps the provider for later injectMembers calls.
 */
package com.nd.android.sdp.netdisk.sdk.transmit;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadUploadUtil_MembersInjector implements MembersInjector<DownloadUploadUtil> {
  private final Provider<NetDiskSdk> mNetDiskSdkProvider;

  public DownloadUploadUtil_MembersInjector(Provider<NetDiskSdk> mNetDiskSdkProvider) {
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
  }

  @Override
  public void injectMembers(DownloadUploadUtil instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on the provider at each injection and replaces the reference the constructor took
    // from NetDiskSdk.INSTANCE. A null target throws NullPointerException first.
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
  }

  public static MembersInjector<DownloadUploadUtil> create(
      Provider<NetDiskSdk> mNetDiskSdkProvider) {
    return new DownloadUploadUtil_MembersInjector(mNetDiskSdkProvider);
  }
}
