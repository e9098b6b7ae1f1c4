/*
 * Produces the IEngineProvider binding. It takes an EngineProvider from its provider and passes it
 * through the module's provideEngineProvider, which returns it unchanged under the interface type.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.EngineProvider;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.IEngineProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideEngineProviderFactory implements Factory<IEngineProvider> {
  private final PluginLoadModule module;
  /**
   * This field is a Provider of the concrete EngineProvider class, not an IEngineProvider.
   */
  private final Provider<EngineProvider> engineProvider;

  public PluginLoadModule_ProvideEngineProviderFactory(PluginLoadModule module, Provider<EngineProvider> engineProvider) {  
    this.module = module;
    this.engineProvider = engineProvider;
  }

  @Override
  public IEngineProvider get() {  
    // Fails with NullPointerException if the module method returns null, so every value this
    // factory hands out is non-null.
    return Preconditions.checkNotNull(
        module.provideEngineProvider(engineProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEngineProvider> create(PluginLoadModule module, Provider<EngineProvider> engineProvider) {  
    return new PluginLoadModule_ProvideEngineProviderFactory(module, engineProvider);
  }
}
