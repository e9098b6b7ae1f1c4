/*
 * Supplies the qualified TaskGateWayEngine by pulling a LoadComponentGateWay from the stored
 * provider and passing it through PluginApplicationModule.provideComponentGateWay. The provider,
 * fixed at construction, is the only state, and it is consulted only inside get(), so building
 * this factory does not create the gateway.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWay;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWayTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentTask;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginApplicationModule_ProvideComponentGateWayFactory
    implements Factory<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> {
  private final Provider<LoadComponentGateWay> loadComponentGateWayProvider;

  public PluginApplicationModule_ProvideComponentGateWayFactory(
      Provider<LoadComponentGateWay> loadComponentGateWayProvider) {
    this.loadComponentGateWayProvider = loadComponentGateWayProvider;
  }

  @Override
  public TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask> get() {
    // The module method returns its argument unchanged, so the result is exactly what
    // loadComponentGateWayProvider yields; a null from it fails the check with
    // NullPointerException.
    return Preconditions.checkNotNull(
        PluginApplicationModule.provideComponentGateWay(loadComponentGateWayProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as calling the constructor with this provider.
   */
  public static Factory<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>>
      create(Provider<LoadComponentGateWay> loadComponentGateWayProvider) {
    return new PluginApplicationModule_ProvideComponentGateWayFactory(loadComponentGateWayProvider);
  }
}
