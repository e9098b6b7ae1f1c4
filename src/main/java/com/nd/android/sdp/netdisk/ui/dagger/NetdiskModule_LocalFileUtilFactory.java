/*
 * Adapts NetdiskModule.localFileUtil to a Dagger Factory. The module method builds a new
 * LocalFileUtil and this class stores nothing, so each get here yields another instance.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.internal.Factory;

public final class NetdiskModule_LocalFileUtilFactory implements Factory<LocalFileUtil> {

  private final NetdiskModule module;

  public NetdiskModule_LocalFileUtilFactory(NetdiskModule module) {
    this.module = module;
  }

  @Override
  public LocalFileUtil get() {
    LocalFileUtil result = module.localFileUtil();
    // Enforces the non-@Nullable contract of the provider method.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<LocalFileUtil> create(NetdiskModule module) {
    return new NetdiskModule_LocalFileUtilFactory(module);
  }
}
