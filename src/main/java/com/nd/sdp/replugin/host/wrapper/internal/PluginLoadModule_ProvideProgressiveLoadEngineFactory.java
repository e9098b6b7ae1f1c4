package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.ProgressiveTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.ProgressivePluginLoadEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideProgressiveLoadEngineFactory implements Factory<IPluginLoadEngine<ProgressiveTask>> {
  private final PluginLoadModule module;

  private final Provider<ProgressivePluginLoadEngine> progressivePluginLoadEngineProvider;

  public PluginLoadModule_ProvideProgressiveLoadEngineFactory(
      PluginLoadModule module, Provider<ProgressivePluginLoadEngine> progressivePluginLoadEngineProvider) {
    this.module = module;
    this.progressivePluginLoadEngineProvider = progressivePluginLoadEngineProvider;
  }

  @Override
  public IPluginLoadEngine<ProgressiveTask> get() {
    // Every call goes to the provider again and then to the module; if the module returns null,
    // Preconditions.checkNotNull throws a NullPointerException rather than returning it.
    return Preconditions.checkNotNull(module.provideProgressiveLoadEngine(progressivePluginLoadEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the public constructor.
   */
  public static Factory<IPluginLoadEngine<ProgressiveTask>> create(PluginLoadModule module, Provider<ProgressivePluginLoadEngine> progressivePluginLoadEngineProvider) {
    return new PluginLoadModule_ProvideProgressiveLoadEngineFactory(module, progressivePluginLoadEngineProvider);
  }
}
