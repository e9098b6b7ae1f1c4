/*
 * Supplies ProgressivePluginLoadEngine instances for injection. get() constructs a fresh engine
 * and passes it through the members injector, which sets its remote engine field. create wraps a
 * given injector in a new factory.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProgressivePluginLoadEngine_Factory implements Factory<ProgressivePluginLoadEngine> {
  private final MembersInjector<ProgressivePluginLoadEngine>
      progressivePluginLoadEngineMembersInjector;

  public ProgressivePluginLoadEngine_Factory(
      MembersInjector<ProgressivePluginLoadEngine> progressivePluginLoadEngineMembersInjector) {
    this.progressivePluginLoadEngineMembersInjector = progressivePluginLoadEngineMembersInjector;
  }

  @Override
  public ProgressivePluginLoadEngine get() {
    // Nothing is cached, so every get() yields a separate engine with its own injected field.
    return MembersInjectors.injectMembers(
        progressivePluginLoadEngineMembersInjector, new ProgressivePluginLoadEngine());
  }

  public static Factory<ProgressivePluginLoadEngine> create(
      MembersInjector<ProgressivePluginLoadEngine> progressivePluginLoadEngineMembersInjector) {
    return new ProgressivePluginLoadEngine_Factory(progressivePluginLoadEngineMembersInjector);
  }
}
