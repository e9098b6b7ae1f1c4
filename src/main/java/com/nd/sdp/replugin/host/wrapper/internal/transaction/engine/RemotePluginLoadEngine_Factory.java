/*
 * Supplies RemotePluginLoadEngine instances. get() builds a new engine and runs the members
 * injector over it to set its gateway engine field before returning it. create wraps a given
 * injector.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RemotePluginLoadEngine_Factory implements Factory<RemotePluginLoadEngine> {
  private final MembersInjector<RemotePluginLoadEngine> remotePluginLoadEngineMembersInjector;

  public RemotePluginLoadEngine_Factory(
      MembersInjector<RemotePluginLoadEngine> remotePluginLoadEngineMembersInjector) {
    this.remotePluginLoadEngineMembersInjector = remotePluginLoadEngineMembersInjector;
  }

  @Override
  public RemotePluginLoadEngine get() {
    // A fresh engine on each call; engines from the same factory share only what the injector's
    // provider hands out.
    return MembersInjectors.injectMembers(
        remotePluginLoadEngineMembersInjector, new RemotePluginLoadEngine());
  }

  public static Factory<RemotePluginLoadEngine> create(
      MembersInjector<RemotePluginLoadEngine> remotePluginLoadEngineMembersInjector) {
    return new RemotePluginLoadEngine_Factory(remotePluginLoadEngineMembersInjector);
  }
}
