/*
 * Backs the IPluginInstallService binding. get() asks its provider for a PluginInstallService,
 * passes it to the module's provideInstallService and returns the result, which must not be null.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.IPluginInstallService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.PluginInstallService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideInstallServiceFactory implements Factory<IPluginInstallService> {
  private final PluginLoadModule module;
  /**
   * Provider of the concrete install service. This factory keeps no instance between calls.
   */
  private final Provider<PluginInstallService> serviceProvider;

  public PluginLoadModule_ProvideInstallServiceFactory(PluginLoadModule module, Provider<PluginInstallService> serviceProvider) {  
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public IPluginInstallService get() {  
    // A null from the module method throws a NullPointerException here with the message below.
    return Preconditions.checkNotNull(
        module.provideInstallService(serviceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPluginInstallService> create(PluginLoadModule module, Provider<PluginInstallService> serviceProvider) {  
    return new PluginLoadModule_ProvideInstallServiceFactory(module, serviceProvider);
  }
}
