/*
 * Supplies the String-keyed load-app gateway, TaskGateWayEngine<String, Task, LoadTask>. get()
 * takes a LoadAppGateWayEngine from its provider, passes it through the module's
 * provideLoadAppGateWay and returns the result once it has been checked for null. create() builds
 * the factory from a module and a provider.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.LoadTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.LoadAppGateWayEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideLoadAppGateWayFactory implements Factory<TaskGateWayEngine<String, Task, LoadTask>> {
  private final PluginLoadModule module;
  /**
   * Gives the concrete gateway engine. Whether repeated get() calls share one engine is decided by
   * this provider.
   */
  private final Provider<LoadAppGateWayEngine> loadAppGateWayEngineProvider;

  public PluginLoadModule_ProvideLoadAppGateWayFactory(PluginLoadModule module, Provider<LoadAppGateWayEngine> loadAppGateWayEngineProvider) {  
    this.module = module;
    this.loadAppGateWayEngineProvider = loadAppGateWayEngineProvider;
  }

  @Override
  public TaskGateWayEngine<String, Task, LoadTask> get() {  
    // Throws a NullPointerException with the message below if the module returns null; otherwise
    // the engine is returned unchanged.
    return Preconditions.checkNotNull(
        module.provideLoadAppGateWay(loadAppGateWayEngineProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskGateWayEngine<String, Task, LoadTask>> create(PluginLoadModule module, Provider<LoadAppGateWayEngine> loadAppGateWayEngineProvider) {  
    return new PluginLoadModule_ProvideLoadAppGateWayFactory(module, loadAppGateWayEngineProvider);
  }
}
