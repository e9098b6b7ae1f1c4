/*
 * Resolves RemotePluginLoadEngine by way of the IPluginLoadEngine<Task> binding. get() takes the
 * generic engine from its provider and lets the module cast it to the concrete type. This factory
 * therefore depends on the Task engine binding, not on RemotePluginLoadEngine's own constructor.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideInnerRemotePluginEngineFactory implements Factory<RemotePluginLoadEngine> {
  private final PluginLoadModule module;
  /**
   * Provides the generic Task engine. Its value must be a RemotePluginLoadEngine, or the module's
   * cast throws ClassCastException.
   */
  private final Provider<IPluginLoadEngine<Task>> remotePluginLoadEngineProvider;

  public PluginLoadModule_ProvideInnerRemotePluginEngineFactory(PluginLoadModule module, Provider<IPluginLoadEngine<Task>> remotePluginLoadEngineProvider) {  
    this.module = module;
    this.remotePluginLoadEngineProvider = remotePluginLoadEngineProvider;
  }

  @Override
  public RemotePluginLoadEngine get() {  
    // Two checks happen in sequence: first the cast inside the module method, then the null check
    // here. A null engine passes the cast and is stopped by this check.
    return Preconditions.checkNotNull(
        module.provideInnerRemotePluginEngine(remotePluginLoadEngineProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemotePluginLoadEngine> create(PluginLoadModule module, Provider<IPluginLoadEngine<Task>> remotePluginLoadEngineProvider) {  
    return new PluginLoadModule_ProvideInnerRemotePluginEngineFactory(module, remotePluginLoadEngineProvider);
  }
}
