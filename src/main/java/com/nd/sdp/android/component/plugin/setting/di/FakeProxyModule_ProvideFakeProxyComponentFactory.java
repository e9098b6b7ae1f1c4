/*
 * Dagger factory that returns the FakeProxyComponent held by one FakeProxyModule instance.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.smartcan.appfactory.component.FakeProxyComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FakeProxyModule_ProvideFakeProxyComponentFactory implements Factory<FakeProxyComponent> {
  private final FakeProxyModule module;

  public FakeProxyModule_ProvideFakeProxyComponentFactory(FakeProxyModule module) {
    this.module = module;
  }

  @Override
  public FakeProxyComponent get() {
    // The module returns the component it built, so repeated get() calls give the same object; a
    // null would throw NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFakeProxyComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FakeProxyComponent> create(FakeProxyModule module) {
    return new FakeProxyModule_ProvideFakeProxyComponentFactory(module);
  }
}
