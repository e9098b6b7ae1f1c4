package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.PreloadTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.PreloadLoadEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvidePreLoadEngineFactory implements Factory<IPluginLoadEngine<PreloadTask>> {
  private final PluginLoadModule module;

  private final Provider<PreloadLoadEngine> preloadLoadEngineProvider;

  public PluginLoadModule_ProvidePreLoadEngineFactory(
      PluginLoadModule module, Provider<PreloadLoadEngine> preloadLoadEngineProvider) {
    this.module = module;
    this.preloadLoadEngineProvider = preloadLoadEngineProvider;
  }

  @Override
  public IPluginLoadEngine<PreloadTask> get() {
    // The provider is resolved first and its value becomes the module method's argument; a null
    // return raises a NullPointerException.
    return Preconditions.checkNotNull(module.providePreLoadEngine(preloadLoadEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns the same kind of instance a constructor call would.
   */
  public static Factory<IPluginLoadEngine<PreloadTask>> create(PluginLoadModule module, Provider<PreloadLoadEngine> preloadLoadEngineProvider) {
    return new PluginLoadModule_ProvidePreLoadEngineFactory(module, preloadLoadEngineProvider);
  }
}
