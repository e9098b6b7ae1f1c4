/*
 * Supplies RemotePluginFetcherInstaller to Dagger. Each get() builds a new instance with the
 * no-argument constructor and has the members injector fill its injected fields before returning
 * it.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RemotePluginFetcherInstaller_Factory implements Factory<RemotePluginFetcherInstaller> {
  private final MembersInjector<RemotePluginFetcherInstaller>
      remotePluginFetcherInstallerMembersInjector;

  public RemotePluginFetcherInstaller_Factory(
      MembersInjector<RemotePluginFetcherInstaller> remotePluginFetcherInstallerMembersInjector) {
    this.remotePluginFetcherInstallerMembersInjector =
        remotePluginFetcherInstallerMembersInjector;
  }

  @Override
  public RemotePluginFetcherInstaller get() {
    // A new instance on every call, fully injected before it is handed out.
    return MembersInjectors.injectMembers(
        remotePluginFetcherInstallerMembersInjector, new RemotePluginFetcherInstaller());
  }

  public static Factory<RemotePluginFetcherInstaller> create(
      MembersInjector<RemotePluginFetcherInstaller> remotePluginFetcherInstallerMembersInjector) {
    return new RemotePluginFetcherInstaller_Factory(remotePluginFetcherInstallerMembersInjector);
  }
}
