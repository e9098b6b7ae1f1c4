/*
 * Fills the gateway engine field of a RemotePluginLoadEngine from a Provider of the typed
 * TaskGateWayEngine. The factory calls injectMembers on every new engine; it checks for null and
 * then assigns. The static method performs the same assignment for a caller holding its own
 * instance and provider. The provider is queried on every injection, so whether engines share one
 * gateway depends on that provider.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.DownloadAndInstallTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemotePluginLoadEngine_MembersInjector
    implements MembersInjector<RemotePluginLoadEngine> {
  /**
   * Typed to the exact generic TaskGateWayEngine that the engine field declares, so the assignment
   * needs no cast.
   */
  private final Provider<TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>>
      mTaskGateWayEngineProvider;

  public RemotePluginLoadEngine_MembersInjector(
      Provider<TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>>
          mTaskGateWayEngineProvider) {
    this.mTaskGateWayEngineProvider = mTaskGateWayEngineProvider;
  }

  public static MembersInjector<RemotePluginLoadEngine> create(
      Provider<TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>>
          mTaskGateWayEngineProvider) {
    return new RemotePluginLoadEngine_MembersInjector(mTaskGateWayEngineProvider);
  }

  @Override
  public void injectMembers(RemotePluginLoadEngine instance) {
    // A null instance throws here, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTaskGateWayEngine = mTaskGateWayEngineProvider.get();
  }

  public static void injectMTaskGateWayEngine(
      RemotePluginLoadEngine instance,
      Provider<TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>>
          mTaskGateWayEngineProvider) {
    // This variant has no null check, so a null instance fails on the assignment.
    instance.mTaskGateWayEngine = mTaskGateWayEngineProvider.get();
  }
}
