/*
 * Sets PluginUpgrader's data provider field from a Provider. The Provider is queried on every
 * injection, so what each instance receives depends on that Provider's own scoping.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IFactoryDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/** MembersInjector for {@link PluginUpgrader}. */
public final class PluginUpgrader_MembersInjector implements MembersInjector<PluginUpgrader> {
  private final Provider<IFactoryDataProvider> mFactoryDataProvider;

  public PluginUpgrader_MembersInjector(Provider<IFactoryDataProvider> mFactoryDataProvider) {
    this.mFactoryDataProvider = mFactoryDataProvider;
  }

  public static MembersInjector<PluginUpgrader> create(
      Provider<IFactoryDataProvider> mFactoryDataProvider) {
    return new PluginUpgrader_MembersInjector(mFactoryDataProvider);
  }

  @Override
  public void injectMembers(PluginUpgrader instance) {
    // A null target fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called on each injection rather than once in the constructor.
    instance.mFactoryDataProvider = mFactoryDataProvider.get();
  }

  /**
   * Static form that sets only this field on a given instance from a given Provider, bypassing the
   * stored one.
   */
  public static void injectMFactoryDataProvider(
      PluginUpgrader instance, Provider<IFactoryDataProvider> mFactoryDataProvider) {
    instance.mFactoryDataProvider = mFactoryDataProvider.get();
  }
}
