/*
 * Factory for the Period-keyed download-and-install gateway. Each get() fetches a
 * DownloadAndInstallGateWayEngine from its provider and returns what the module's
 * provideDownloadAndInstallGateWayEngine gives back, typed as TaskGateWayEngine<Period, Task,
 * DownloadAndInstallTask<Task>>. The static create method builds the factory from the module and
 * the provider.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.DownloadAndInstallTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.DownloadAndInstallGateWayEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideDownloadAndInstallGateWayEngineFactory implements Factory<TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>> {
  private final PluginLoadModule module;
  /**
   * Supplies the concrete engine. The factory holds no instance itself, so whether each call gets
   * a new or a shared engine depends entirely on this provider.
   */
  private final Provider<DownloadAndInstallGateWayEngine> gateWayEngineProvider;

  public PluginLoadModule_ProvideDownloadAndInstallGateWayEngineFactory(PluginLoadModule module, Provider<DownloadAndInstallGateWayEngine> gateWayEngineProvider) {  
    this.module = module;
    this.gateWayEngineProvider = gateWayEngineProvider;
  }

  @Override
  public TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>> get() {  
    // The result is checked for null because the provider method is not marked @Nullable. A null
    // result fails here rather than later in a consumer.
    return Preconditions.checkNotNull(
        module.provideDownloadAndInstallGateWayEngine(gateWayEngineProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>> create(PluginLoadModule module, Provider<DownloadAndInstallGateWayEngine> gateWayEngineProvider) {  
    return new PluginLoadModule_ProvideDownloadAndInstallGateWayEngineFactory(module, gateWayEngineProvider);
  }
}
