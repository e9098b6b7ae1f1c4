/*
 * Turns the module's provideAppCapability binding into a Dagger Factory. get() asks the
 * AppCapability provider for an instance, passes it through the module method and returns the
 * result as an IAppCapability.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.capability.AppCapability;
import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideAppCapabilityFactory implements Factory<IAppCapability> {
  private final PluginLoadModule module;
  private final Provider<AppCapability> appCapabilityProvider;

  public PluginLoadModule_ProvideAppCapabilityFactory(PluginLoadModule module, Provider<AppCapability> appCapabilityProvider) {  
    this.module = module;
    this.appCapabilityProvider = appCapabilityProvider;
  }

  @Override
  public IAppCapability get() {  
    // A null from the module method is rejected here with a NullPointerException carrying the
    // message below, so consumers of IAppCapability never receive null.
    return Preconditions.checkNotNull(
        module.provideAppCapability(appCapabilityProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAppCapability> create(PluginLoadModule module, Provider<AppCapability> appCapabilityProvider) {  
    return new PluginLoadModule_ProvideAppCapabilityFactory(module, appCapabilityProvider);
  }
}
