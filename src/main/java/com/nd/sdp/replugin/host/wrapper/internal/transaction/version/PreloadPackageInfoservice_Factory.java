/*
 * Creates a PreloadPackageInfoservice with its no-argument constructor and passes it through a
 * MembersInjector before returning it, so each get yields a new instance. The inherited
 * updateService field is already set by its field initializer during construction, apart from
 * anything the injector does.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.version;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PreloadPackageInfoservice_Factory
    implements Factory<PreloadPackageInfoservice> {
  private final MembersInjector<PreloadPackageInfoservice>
      preloadPackageInfoserviceMembersInjector;

  public PreloadPackageInfoservice_Factory(
      MembersInjector<PreloadPackageInfoservice> preloadPackageInfoserviceMembersInjector) {
    this.preloadPackageInfoserviceMembersInjector = preloadPackageInfoserviceMembersInjector;
  }

  @Override
  public PreloadPackageInfoservice get() {
    return MembersInjectors.injectMembers(
        preloadPackageInfoserviceMembersInjector, new PreloadPackageInfoservice());
  }

  public static Factory<PreloadPackageInfoservice> create(
      MembersInjector<PreloadPackageInfoservice> preloadPackageInfoserviceMembersInjector) {
    return new PreloadPackageInfoservice_Factory(preloadPackageInfoserviceMembersInjector);
  }
}
