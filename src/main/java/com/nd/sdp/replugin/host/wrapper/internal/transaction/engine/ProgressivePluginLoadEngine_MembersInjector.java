/*
 * Sets the one injected field of a ProgressivePluginLoadEngine, its remote engine, by asking the
 * stored Provider each time. injectMembers is the path the factory uses. The static method does
 * the same write for a caller that supplies instance and provider directly.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressivePluginLoadEngine_MembersInjector
    implements MembersInjector<ProgressivePluginLoadEngine> {
  private final Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider;

  public ProgressivePluginLoadEngine_MembersInjector(
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    this.mRemotePluginLoadEngineProvider = mRemotePluginLoadEngineProvider;
  }

  public static MembersInjector<ProgressivePluginLoadEngine> create(
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    return new ProgressivePluginLoadEngine_MembersInjector(mRemotePluginLoadEngineProvider);
  }

  @Override
  public void injectMembers(ProgressivePluginLoadEngine instance) {
    // The null check runs before provider.get(), so a null instance costs no engine lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
  }

  public static void injectMRemotePluginLoadEngine(
      ProgressivePluginLoadEngine instance,
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    // This variant has no null check, so a null instance throws on the assignment.
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
  }
}
