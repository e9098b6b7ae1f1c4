package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideRemotePluginEngineFactory implements Factory<IPluginLoadEngine<Task>> {
  private final PluginLoadModule module;

  /**
   * Held as a Provider so that the engine is obtained lazily at get() time rather than when the
   * factory is built.
   */
  private final Provider<RemotePluginLoadEngine> remotePluginLoadEngineProvider;

  public PluginLoadModule_ProvideRemotePluginEngineFactory(
      PluginLoadModule module, Provider<RemotePluginLoadEngine> remotePluginLoadEngineProvider) {
    this.module = module;
    this.remotePluginLoadEngineProvider = remotePluginLoadEngineProvider;
  }

  @Override
  public IPluginLoadEngine<Task> get() {
    // A null from provideRemotePluginEngine throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideRemotePluginEngine(remotePluginLoadEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPluginLoadEngine<Task>> create(PluginLoadModule module, Provider<RemotePluginLoadEngine> remotePluginLoadEngineProvider) {
    return new PluginLoadModule_ProvideRemotePluginEngineFactory(module, remotePluginLoadEngineProvider);
  }
}
