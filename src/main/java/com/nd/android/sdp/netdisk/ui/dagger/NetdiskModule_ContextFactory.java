/*
 * Adapts NetdiskModule.context to a Dagger Factory; get asks the module on each call and does no
 * caching of its own.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import dagger.internal.Factory;

public final class NetdiskModule_ContextFactory implements Factory<Context> {

  private final NetdiskModule module;

  public NetdiskModule_ContextFactory(NetdiskModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context result = module.context();
    // The provider is non-@Nullable, so a missing application context fails here.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Context> create(NetdiskModule module) {
    return new NetdiskModule_ContextFactory(module);
  }
}
