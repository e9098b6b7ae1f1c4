package com.nd.sdp.replugin.host.wrapper.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context that the module was made with.
 */
public final class PluginLoadModule_ProvideContextFactory implements Factory<Context> {
  private final PluginLoadModule module;

  public PluginLoadModule_ProvideContextFactory(PluginLoadModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(PluginLoadModule module) {
    return new PluginLoadModule_ProvideContextFactory(module);
  }
}
