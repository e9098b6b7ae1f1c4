/*
 * Supplies IComponentLoaderDispatcher by fetching a ComponentLoaderDispatcher from the stored
 * provider and passing it through PluginApplicationModule.provideDispatcher.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoaderDispatcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoaderDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvideDispatcherFactory
    implements Factory<IComponentLoaderDispatcher> {
  private final Provider<ComponentLoaderDispatcher> dispatcherProvider;

  public PluginApplicationModule_ProvideDispatcherFactory(
      Provider<ComponentLoaderDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IComponentLoaderDispatcher get() {
    // Each get() asks dispatcherProvider again; the module method adds nothing, so the returned
    // dispatcher is the provider's object, and a null from it throws NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.provideDispatcher(dispatcherProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with this provider.
   */
  public static Factory<IComponentLoaderDispatcher> create(
      Provider<ComponentLoaderDispatcher> dispatcherProvider) {
    return new PluginApplicationModule_ProvideDispatcherFactory(dispatcherProvider);
  }
}
