/*
 * Supplies LoadAppGateWayEngine instances for Dagger: each get builds a new engine with the
 * no-argument constructor and runs the stored members injector on it before returning it.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.load;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} for {@link LoadAppGateWayEngine}.
 */
public final class LoadAppGateWayEngine_Factory implements Factory<LoadAppGateWayEngine> {
  private final MembersInjector<LoadAppGateWayEngine> loadAppGateWayEngineMembersInjector;

  public LoadAppGateWayEngine_Factory(
      MembersInjector<LoadAppGateWayEngine> loadAppGateWayEngineMembersInjector) {
    this.loadAppGateWayEngineMembersInjector = loadAppGateWayEngineMembersInjector;
  }

  @Override
  public LoadAppGateWayEngine get() {
    return MembersInjectors.injectMembers(
        loadAppGateWayEngineMembersInjector, new LoadAppGateWayEngine());
  }

  /**
   * Static entry point that wraps the given injector; the factory keeps no other state.
   */
  public static Factory<LoadAppGateWayEngine> create(
      MembersInjector<LoadAppGateWayEngine> loadAppGateWayEngineMembersInjector) {
    return new LoadAppGateWayEngine_Factory(loadAppGateWayEngineMembersInjector);
  }
}
