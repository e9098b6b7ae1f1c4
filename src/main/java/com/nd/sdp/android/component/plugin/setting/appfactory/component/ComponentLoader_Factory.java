/*
 * Supplies ComponentLoader instances for Dagger by constructing a loader and injecting its
 * generator and entry fetcher through the members injector held since creation.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ComponentLoader_Factory implements Factory<ComponentLoader> {
  private final MembersInjector<ComponentLoader> componentLoaderMembersInjector;

  public ComponentLoader_Factory(MembersInjector<ComponentLoader> componentLoaderMembersInjector) {
    this.componentLoaderMembersInjector = componentLoaderMembersInjector;
  }

  @Override
  public ComponentLoader get() {
    // Injection happens before return because loadComponent reads both fields when its Observable
    // is subscribed.
    return MembersInjectors.injectMembers(
        componentLoaderMembersInjector, new ComponentLoader());
  }

  public static Factory<ComponentLoader> create(
      MembersInjector<ComponentLoader> componentLoaderMembersInjector) {
    return new ComponentLoader_Factory(componentLoaderMembersInjector);
  }
}
