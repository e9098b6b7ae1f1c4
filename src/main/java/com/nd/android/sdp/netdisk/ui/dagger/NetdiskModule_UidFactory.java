/*
 * Adapts NetdiskModule.uid to Factory<Long>. The primitive long the module returns is boxed on
 * each get, which re-reads the current uid.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import dagger.internal.Factory;

public final class NetdiskModule_UidFactory implements Factory<Long> {

  private final NetdiskModule module;

  public NetdiskModule_UidFactory(NetdiskModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    Long result = module.uid();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Long> create(NetdiskModule module) {
    return new NetdiskModule_UidFactory(module);
  }
}
