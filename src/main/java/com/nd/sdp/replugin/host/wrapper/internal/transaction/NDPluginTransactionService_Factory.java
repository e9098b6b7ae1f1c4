/*
 * Dagger factory that builds a NDPluginTransactionService with its no-argument constructor and
 * fills its injected fields through the given MembersInjector.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NDPluginTransactionService_Factory implements Factory<NDPluginTransactionService> {
  private final MembersInjector<NDPluginTransactionService>
      nDPluginTransactionServiceMembersInjector;

  public NDPluginTransactionService_Factory(
      MembersInjector<NDPluginTransactionService> nDPluginTransactionServiceMembersInjector) {
    this.nDPluginTransactionServiceMembersInjector = nDPluginTransactionServiceMembersInjector;
  }

  @Override
  public NDPluginTransactionService get() {
    return MembersInjectors.injectMembers(
        nDPluginTransactionServiceMembersInjector, new NDPluginTransactionService());
  }

  public static Factory<NDPluginTransactionService> create(
      MembersInjector<NDPluginTransactionService> nDPluginTransactionServiceMembersInjector) {
    return new NDPluginTransactionService_Factory(nDPluginTransactionServiceMembersInjector);
  }
}
