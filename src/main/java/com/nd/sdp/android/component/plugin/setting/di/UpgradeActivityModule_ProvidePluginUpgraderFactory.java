/*
 * Supplies IPluginUpgrader by fetching a PluginUpgrader from the stored provider and passing it
 * through UpgradeActivityModule.providePluginUpgrader, which returns it unchanged.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginUpgrader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginUpgrader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpgradeActivityModule_ProvidePluginUpgraderFactory
    implements Factory<IPluginUpgrader> {
  private final Provider<PluginUpgrader> pluginUpgraderProvider;

  public UpgradeActivityModule_ProvidePluginUpgraderFactory(
      Provider<PluginUpgrader> pluginUpgraderProvider) {
    this.pluginUpgraderProvider = pluginUpgraderProvider;
  }

  @Override
  public IPluginUpgrader get() {
    // Each get() asks the provider again, so nothing is shared across calls at this level; a null
    // from the provider throws NullPointerException.
    return Preconditions.checkNotNull(
        UpgradeActivityModule.providePluginUpgrader(pluginUpgraderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IPluginUpgrader> create(
      Provider<PluginUpgrader> pluginUpgraderProvider) {
    return new UpgradeActivityModule_ProvidePluginUpgraderFactory(pluginUpgraderProvider);
  }
}
