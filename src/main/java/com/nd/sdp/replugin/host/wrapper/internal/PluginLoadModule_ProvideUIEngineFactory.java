package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.UIPluginLoadEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideUIEngineFactory implements Factory<IPluginLoadEngine<UITask>> {
  private final PluginLoadModule module;

  private final Provider<UIPluginLoadEngine> pluginLoadEngineProvider;

  public PluginLoadModule_ProvideUIEngineFactory(
      PluginLoadModule module, Provider<UIPluginLoadEngine> pluginLoadEngineProvider) {
    this.module = module;
    this.pluginLoadEngineProvider = pluginLoadEngineProvider;
  }

  @Override
  public IPluginLoadEngine<UITask> get() {
    // The concrete engine is fetched first and used as the module method's argument; a null return
    // is refused with a NullPointerException.
    return Preconditions.checkNotNull(module.provideUIEngine(pluginLoadEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path that returns a new factory.
   */
  public static Factory<IPluginLoadEngine<UITask>> create(PluginLoadModule module, Provider<UIPluginLoadEngine> pluginLoadEngineProvider) {
    return new PluginLoadModule_ProvideUIEngineFactory(module, pluginLoadEngineProvider);
  }
}
