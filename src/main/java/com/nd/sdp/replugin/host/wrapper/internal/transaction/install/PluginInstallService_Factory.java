/*
 * Supplies PluginInstallService to Dagger. Each get() constructs a new instance and has the
 * members injector set its mPluginInfoService field before returning it.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.install;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PluginInstallService_Factory implements Factory<PluginInstallService> {
  private final MembersInjector<PluginInstallService> pluginInstallServiceMembersInjector;

  public PluginInstallService_Factory(
      MembersInjector<PluginInstallService> pluginInstallServiceMembersInjector) {
    this.pluginInstallServiceMembersInjector = pluginInstallServiceMembersInjector;
  }

  @Override
  public PluginInstallService get() {
    return MembersInjectors.injectMembers(
        pluginInstallServiceMembersInjector, new PluginInstallService());
  }

  /**
   * Only wraps the given injector; no service instance is built until get() is called.
   */
  public static Factory<PluginInstallService> create(
      MembersInjector<PluginInstallService> pluginInstallServiceMembersInjector) {
    return new PluginInstallService_Factory(pluginInstallServiceMembersInjector);
  }
}
