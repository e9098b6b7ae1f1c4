/*
 * Dagger factory for PluginUpgrader. Each get builds a new instance with the no-argument
 * constructor and then passes it through the members injector, so its injected data provider field
 * is set before the instance is returned.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/** Factory for {@link PluginUpgrader}. */
public final class PluginUpgrader_Factory implements Factory<PluginUpgrader> {
  private final MembersInjector<PluginUpgrader> pluginUpgraderMembersInjector;

  public PluginUpgrader_Factory(MembersInjector<PluginUpgrader> pluginUpgraderMembersInjector) {
    this.pluginUpgraderMembersInjector = pluginUpgraderMembersInjector;
  }

  @Override
  public PluginUpgrader get() {
    // The constructor alone leaves mFactoryDataProvider null; injection fills it before the caller
    // receives the object.
    return MembersInjectors.injectMembers(
        pluginUpgraderMembersInjector, new PluginUpgrader());
  }

  public static Factory<PluginUpgrader> create(
      MembersInjector<PluginUpgrader> pluginUpgraderMembersInjector) {
    return new PluginUpgrader_Factory(pluginUpgraderMembersInjector);
  }
}
