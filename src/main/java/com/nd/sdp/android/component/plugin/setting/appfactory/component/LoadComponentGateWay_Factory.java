/*
 * Hands out LoadComponentGateWay instances for Dagger. Each get builds a new gateway and injects
 * its component loader through the members injector supplied at creation.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoadComponentGateWay_Factory implements Factory<LoadComponentGateWay> {
  private final MembersInjector<LoadComponentGateWay> loadComponentGateWayMembersInjector;

  public LoadComponentGateWay_Factory(
      MembersInjector<LoadComponentGateWay> loadComponentGateWayMembersInjector) {
    this.loadComponentGateWayMembersInjector = loadComponentGateWayMembersInjector;
  }

  @Override
  public LoadComponentGateWay get() {
    // The loader field is filled before return because the progress-level load calls it directly.
    return MembersInjectors.injectMembers(
        loadComponentGateWayMembersInjector, new LoadComponentGateWay());
  }

  public static Factory<LoadComponentGateWay> create(
      MembersInjector<LoadComponentGateWay> loadComponentGateWayMembersInjector) {
    return new LoadComponentGateWay_Factory(loadComponentGateWayMembersInjector);
  }
}
