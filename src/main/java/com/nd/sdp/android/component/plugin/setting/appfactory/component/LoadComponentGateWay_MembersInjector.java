/*
 * Assigns LoadComponentGateWay's component loader from a provider. This happens either through
 * injectMembers, with the provider held since creation, or through the static helper, with a
 * provider passed per call. Each assignment asks the provider again.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadComponentGateWay_MembersInjector implements MembersInjector<LoadComponentGateWay> {
  private final Provider<IComponentLoader> mComponentLoaderProvider;

  public LoadComponentGateWay_MembersInjector(
      Provider<IComponentLoader> mComponentLoaderProvider) {
    this.mComponentLoaderProvider = mComponentLoaderProvider;
  }

  public static MembersInjector<LoadComponentGateWay> create(
      Provider<IComponentLoader> mComponentLoaderProvider) {
    return new LoadComponentGateWay_MembersInjector(mComponentLoaderProvider);
  }

  @Override
  public void injectMembers(LoadComponentGateWay instance) {
    // A null gateway fails with a NullPointerException before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mComponentLoader = mComponentLoaderProvider.get();
  }

  public static void injectMComponentLoader(
      LoadComponentGateWay instance, Provider<IComponentLoader> mComponentLoaderProvider) {
    instance.mComponentLoader = mComponentLoaderProvider.get();
  }
}
