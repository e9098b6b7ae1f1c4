/*
 * Adapts NetdiskModule.downloadUploadUtil, which reads the helper from NetDiskSdk.INSTANCE, to a
 * Dagger Factory with no caching of its own.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;

import dagger.internal.Factory;

public final class NetdiskModule_DownloadUploadUtilFactory implements Factory<DownloadUploadUtil> {

  private final NetdiskModule module;

  public NetdiskModule_DownloadUploadUtilFactory(NetdiskModule module) {
    this.module = module;
  }

  @Override
  public DownloadUploadUtil get() {
    DownloadUploadUtil result = module.downloadUploadUtil();
    // If the SDK has no helper yet, injection fails here with a NullPointerException instead of
    // later at a call site.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DownloadUploadUtil> create(NetdiskModule module) {
    return new NetdiskModule_DownloadUploadUtilFactory(module);
  }
}
