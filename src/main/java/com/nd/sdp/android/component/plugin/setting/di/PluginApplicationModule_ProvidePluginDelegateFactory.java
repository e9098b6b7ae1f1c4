/*
 * Supplies IPluginDelegate by fetching a PluginDelegate from the stored provider and passing it
 * through PluginApplicationModule.providePluginDelegate, the one binding in that module without
 * @Singleton.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.PluginDelegate;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvidePluginDelegateFactory
    implements Factory<IPluginDelegate> {
  private final Provider<PluginDelegate> pluginDelegateProvider;

  public PluginApplicationModule_ProvidePluginDelegateFactory(
      Provider<PluginDelegate> pluginDelegateProvider) {
    this.pluginDelegateProvider = pluginDelegateProvider;
  }

  @Override
  public IPluginDelegate get() {
    // The module method returns its argument, so a null from pluginDelegateProvider throws
    // NullPointerException here.
    return Preconditions.checkNotNull(
        PluginApplicationModule.providePluginDelegate(pluginDelegateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IPluginDelegate> create(Provider<PluginDelegate> pluginDelegateProvider) {
    return new PluginApplicationModule_ProvidePluginDelegateFactory(pluginDelegateProvider);
  }
}
