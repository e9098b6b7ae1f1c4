/*
 * Supplies an IPluginLoadCore to Dagger's object graph by pulling a PluginLoadCore from the
 * injected provider and passing it through PluginLoadModule.providePluginEngine. No state is kept
 * beyond the two references fixed at construction.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.IPluginLoadCore;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.PluginLoadCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvidePluginEngineFactory implements Factory<IPluginLoadCore> {
  private final PluginLoadModule module;

  private final Provider<PluginLoadCore> pluginLoadCoreProvider;

  public PluginLoadModule_ProvidePluginEngineFactory(
      PluginLoadModule module, Provider<PluginLoadCore> pluginLoadCoreProvider) {
    this.module = module;
    this.pluginLoadCoreProvider = pluginLoadCoreProvider;
  }

  @Override
  public IPluginLoadCore get() {
    // Each call asks the provider again, and a null result from the module method is rejected with
    // a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.providePluginEngine(pluginLoadCoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPluginLoadCore> create(PluginLoadModule module, Provider<PluginLoadCore> pluginLoadCoreProvider) {
    return new PluginLoadModule_ProvidePluginEngineFactory(module, pluginLoadCoreProvider);
  }
}
