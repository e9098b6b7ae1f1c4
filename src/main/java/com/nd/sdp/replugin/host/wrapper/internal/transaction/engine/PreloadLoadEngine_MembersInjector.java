/*
 * Sets the one injected field of a PreloadLoadEngine, its remote engine, by asking the stored
 * Provider on each injection. The factory hands every new engine to injectMembers. The static
 * method does the same write for a caller that holds its own instance and provider.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreloadLoadEngine_MembersInjector implements MembersInjector<PreloadLoadEngine> {
  private final Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider;

  public PreloadLoadEngine_MembersInjector(
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    this.mRemotePluginLoadEngineProvider = mRemotePluginLoadEngineProvider;
  }

  public static MembersInjector<PreloadLoadEngine> create(
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    return new PreloadLoadEngine_MembersInjector(mRemotePluginLoadEngineProvider);
  }

  @Override
  public void injectMembers(PreloadLoadEngine instance) {
    // The null check runs before the provider is asked, so a null instance causes no engine
    // lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
  }

  public static void injectMRemotePluginLoadEngine(
      PreloadLoadEngine instance,
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    // Unlike injectMembers, this variant has no null check, so a null instance fails on the field
    // write.
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
  }
}
