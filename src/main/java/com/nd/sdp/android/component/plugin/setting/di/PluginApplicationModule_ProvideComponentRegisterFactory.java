/*
 * Supplies IComponentIniter by fetching a ComponentIniter from the stored provider and passing it
 * through PluginApplicationModule.provideComponentRegister.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentIniter;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentIniter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvideComponentRegisterFactory
    implements Factory<IComponentIniter> {
  private final Provider<ComponentIniter> componentIniterProvider;

  public PluginApplicationModule_ProvideComponentRegisterFactory(
      Provider<ComponentIniter> componentIniterProvider) {
    this.componentIniterProvider = componentIniterProvider;
  }

  @Override
  public IComponentIniter get() {
    // The provider is consulted on every call, and the module method returns it unchanged, so a
    // null from the provider is the only way this check throws NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.provideComponentRegister(componentIniterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IComponentIniter> create(
      Provider<ComponentIniter> componentIniterProvider) {
    return new PluginApplicationModule_ProvideComponentRegisterFactory(componentIniterProvider);
  }
}
