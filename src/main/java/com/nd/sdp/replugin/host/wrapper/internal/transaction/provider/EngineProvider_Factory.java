/*
 * Builds an EngineProvider by calling its no-argument constructor and then passing the new
 * instance to a MembersInjector, which fills the engine fields before the instance is returned.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EngineProvider_Factory implements Factory<EngineProvider> {
  private final MembersInjector<EngineProvider> engineProviderMembersInjector;

  public EngineProvider_Factory(MembersInjector<EngineProvider> engineProviderMembersInjector) {
    this.engineProviderMembersInjector = engineProviderMembersInjector;
  }

  @Override
  public EngineProvider get() {
    // Each get call creates a fresh EngineProvider; injectMembers hands back that same instance
    // after filling it.
    return MembersInjectors.injectMembers(
        engineProviderMembersInjector, new EngineProvider());
  }

  public static Factory<EngineProvider> create(
      MembersInjector<EngineProvider> engineProviderMembersInjector) {
    return new EngineProvider_Factory(engineProviderMembersInjector);
  }
}
