/*
 * Supplies IComponentGenerator by taking a ComponentGenerator from the stored provider and handing
 * it to PluginApplicationModule.provideComponentGenerator. The provider is resolved on every get()
 * call rather than at construction.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentGenerator;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvideComponentGeneratorFactory
    implements Factory<IComponentGenerator> {
  private final Provider<ComponentGenerator> componentGeneratorProvider;

  public PluginApplicationModule_ProvideComponentGeneratorFactory(
      Provider<ComponentGenerator> componentGeneratorProvider) {
    this.componentGeneratorProvider = componentGeneratorProvider;
  }

  @Override
  public IComponentGenerator get() {
    // The module method is a pass-through, so the returned generator is the provider's instance;
    // null from the provider throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        PluginApplicationModule.provideComponentGenerator(componentGeneratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IComponentGenerator> create(
      Provider<ComponentGenerator> componentGeneratorProvider) {
    return new PluginApplicationModule_ProvideComponentGeneratorFactory(componentGeneratorProvider);
  }
}
