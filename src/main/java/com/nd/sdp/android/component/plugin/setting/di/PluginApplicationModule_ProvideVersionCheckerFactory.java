/*
 * Supplies IPluginVersionChecker by fetching a PluginVersionChecker from the stored provider and
 * passing it through PluginApplicationModule.provideVersionChecker.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginVersionChecker;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginVersionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvideVersionCheckerFactory
    implements Factory<IPluginVersionChecker> {
  private final Provider<PluginVersionChecker> pluginVersionCheckerProvider;

  public PluginApplicationModule_ProvideVersionCheckerFactory(
      Provider<PluginVersionChecker> pluginVersionCheckerProvider) {
    this.pluginVersionCheckerProvider = pluginVersionCheckerProvider;
  }

  @Override
  public IPluginVersionChecker get() {
    // The provider is asked on each call and its object is returned unchanged by the module
    // method, so a null from pluginVersionCheckerProvider throws NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.provideVersionChecker(pluginVersionCheckerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IPluginVersionChecker> create(
      Provider<PluginVersionChecker> pluginVersionCheckerProvider) {
    return new PluginApplicationModule_ProvideVersionCheckerFactory(pluginVersionCheckerProvider);
  }
}
