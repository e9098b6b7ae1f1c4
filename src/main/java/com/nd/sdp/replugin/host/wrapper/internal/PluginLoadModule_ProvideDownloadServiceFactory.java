/*
 * Backs the IDownloadService binding. get() obtains an NDPluginDownloadService from the injected
 * provider, hands it to the module's provideDownloadService and returns the non-null result as the
 * interface type.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.download.IDownloadService;
import com.nd.sdp.replugin.host.wrapper.internal.download.NDPluginDownloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideDownloadServiceFactory implements Factory<IDownloadService> {
  private final PluginLoadModule module;
  /**
   * This provider is called once per get(), since the factory caches nothing.
   */
  private final Provider<NDPluginDownloadService> downloadServiceProvider;

  public PluginLoadModule_ProvideDownloadServiceFactory(PluginLoadModule module, Provider<NDPluginDownloadService> downloadServiceProvider) {  
    this.module = module;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public IDownloadService get() {  
    // Resolution runs in order: the provider first, then the module method, then the null check,
    // which throws NullPointerException on a null return.
    return Preconditions.checkNotNull(
        module.provideDownloadService(downloadServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDownloadService> create(PluginLoadModule module, Provider<NDPluginDownloadService> downloadServiceProvider) {  
    return new PluginLoadModule_ProvideDownloadServiceFactory(module, downloadServiceProvider);
  }
}
