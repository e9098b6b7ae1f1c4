/*
 * Adapts NetdiskModule.netDiskSdk, which returns NetDiskSdk.INSTANCE, to a Dagger Factory.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;

import dagger.internal.Factory;

public final class NetdiskModule_NetDiskSdkFactory implements Factory<NetDiskSdk> {

  private final NetdiskModule module;

  public NetdiskModule_NetDiskSdkFactory(NetdiskModule module) {
    this.module = module;
  }

  @Override
  public NetDiskSdk get() {
    NetDiskSdk result = module.netDiskSdk();
    // Fails fast with a NullPointerException if that instance is null when requested.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<NetDiskSdk> create(NetdiskModule module) {
    return new NetdiskModule_NetDiskSdkFactory(module);
  }
}
