/*
 * Supplies PreloadLoadEngine instances. Each get() builds a new engine and runs the members
 * injector over it, so its remote engine field is filled before it is returned.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PreloadLoadEngine_Factory implements Factory<PreloadLoadEngine> {
  private final MembersInjector<PreloadLoadEngine> preloadLoadEngineMembersInjector;

  public PreloadLoadEngine_Factory(MembersInjector<PreloadLoadEngine> preloadLoadEngineMembersInjector) {
    this.preloadLoadEngineMembersInjector = preloadLoadEngineMembersInjector;
  }

  @Override
  public PreloadLoadEngine get() {
    // Nothing is cached: two get() calls return two distinct engines.
    return MembersInjectors.injectMembers(
        preloadLoadEngineMembersInjector, new PreloadLoadEngine());
  }

  public static Factory<PreloadLoadEngine> create(
      MembersInjector<PreloadLoadEngine> preloadLoadEngineMembersInjector) {
    return new PreloadLoadEngine_Factory(preloadLoadEngineMembersInjector);
  }
}
