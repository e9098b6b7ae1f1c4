/*
 * Supplies NDPluginPreloadService instances for Dagger: get creates one with the package-private
 * constructor, then runs the members injector so the injected fields are set before the instance
 * is returned.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.preload;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} for {@link NDPluginPreloadService}.
 */
public final class NDPluginPreloadService_Factory implements Factory<NDPluginPreloadService> {
  private final MembersInjector<NDPluginPreloadService> nDPluginPreloadServiceMembersInjector;

  public NDPluginPreloadService_Factory(
      MembersInjector<NDPluginPreloadService> nDPluginPreloadServiceMembersInjector) {
    this.nDPluginPreloadServiceMembersInjector = nDPluginPreloadServiceMembersInjector;
  }

  @Override
  public NDPluginPreloadService get() {
    // Each call builds a new service instance.
    return MembersInjectors.injectMembers(
        nDPluginPreloadServiceMembersInjector, new NDPluginPreloadService());
  }

  public static Factory<NDPluginPreloadService> create(
      MembersInjector<NDPluginPreloadService> nDPluginPreloadServiceMembersInjector) {
    return new NDPluginPreloadService_Factory(nDPluginPreloadServiceMembersInjector);
  }
}
