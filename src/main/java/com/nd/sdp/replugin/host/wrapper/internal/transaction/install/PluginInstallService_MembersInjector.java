/*
 * Sets PluginInstallService.mPluginInfoService from a provider. The provider is called at
 * injection time rather than through a Lazy, so the info service exists before install is first
 * used. A null instance is rejected with NullPointerException.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.install;

import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PluginInstallService_MembersInjector
    implements MembersInjector<PluginInstallService> {
  private final Provider<IPluginInfoService> mPluginInfoServiceProvider;

  public PluginInstallService_MembersInjector(
      Provider<IPluginInfoService> mPluginInfoServiceProvider) {
    this.mPluginInfoServiceProvider = mPluginInfoServiceProvider;
  }

  @Override
  public void injectMembers(PluginInstallService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPluginInfoService = mPluginInfoServiceProvider.get();
  }

  public static MembersInjector<PluginInstallService> create(
      Provider<IPluginInfoService> mPluginInfoServiceProvider) {
    return new PluginInstallService_MembersInjector(mPluginInfoServiceProvider);
  }

  /**
   * Performs the same assignment for a single instance; each call asks the provider again.
   */
  public static void injectMPluginInfoService(
      PluginInstallService instance, Provider<IPluginInfoService> mPluginInfoServiceProvider) {
    instance.mPluginInfoService = mPluginInfoServiceProvider.get();
  }
}
