/*
 * Builds PluginDelegate instances for Dagger. Each get creates a fresh delegate through its
 * no-argument constructor, then fills its injected fields through the members injector passed at
 * creation.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PluginDelegate_Factory implements Factory<PluginDelegate> {
  private final MembersInjector<PluginDelegate> pluginDelegateMembersInjector;

  public PluginDelegate_Factory(MembersInjector<PluginDelegate> pluginDelegateMembersInjector) {
    this.pluginDelegateMembersInjector = pluginDelegateMembersInjector;
  }

  @Override
  public PluginDelegate get() {
    // The delegate is returned only after injection, so callers do not receive it before its
    // fetcher and loader fields are assigned.
    return MembersInjectors.injectMembers(
        pluginDelegateMembersInjector, new PluginDelegate());
  }

  public static Factory<PluginDelegate> create(
      MembersInjector<PluginDelegate> pluginDelegateMembersInjector) {
    return new PluginDelegate_Factory(pluginDelegateMembersInjector);
  }
}
