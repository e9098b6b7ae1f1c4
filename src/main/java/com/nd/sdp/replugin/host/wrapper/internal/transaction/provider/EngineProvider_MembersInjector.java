/*
 * Fills the four engine fields of an EngineProvider, with one Provider for each field.
 * injectMembers sets all four fields in one pass, while the static inject methods each set a
 * single field from a provider passed in directly. Each provider's get runs at injection time, so
 * whether an engine instance is shared or newly made depends on how that provider was bound.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.provider;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.PreloadLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.ProgressivePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.UIPluginLoadEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngineProvider_MembersInjector implements MembersInjector<EngineProvider> {
  /**
   * The four providers are kept for the injector's lifetime and are read again on every
   * injectMembers call, in the same order as the constructor parameters.
   */
  private final Provider<UIPluginLoadEngine> mUIPluginLoadEngineProvider;
  private final Provider<PreloadLoadEngine> mPreloadLoadEngineProvider;
  private final Provider<ProgressivePluginLoadEngine> mProgressivePluginLoadEngineProvider;
  private final Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider;

  public EngineProvider_MembersInjector(
      Provider<UIPluginLoadEngine> mUIPluginLoadEngineProvider,
      Provider<PreloadLoadEngine> mPreloadLoadEngineProvider,
      Provider<ProgressivePluginLoadEngine> mProgressivePluginLoadEngineProvider,
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    this.mUIPluginLoadEngineProvider = mUIPluginLoadEngineProvider;
    this.mPreloadLoadEngineProvider = mPreloadLoadEngineProvider;
    this.mProgressivePluginLoadEngineProvider = mProgressivePluginLoadEngineProvider;
    this.mRemotePluginLoadEngineProvider = mRemotePluginLoadEngineProvider;
  }

  public static MembersInjector<EngineProvider> create(
      Provider<UIPluginLoadEngine> mUIPluginLoadEngineProvider,
      Provider<PreloadLoadEngine> mPreloadLoadEngineProvider,
      Provider<ProgressivePluginLoadEngine> mProgressivePluginLoadEngineProvider,
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    return new EngineProvider_MembersInjector(
        mUIPluginLoadEngineProvider,
        mPreloadLoadEngineProvider,
        mProgressivePluginLoadEngineProvider,
        mRemotePluginLoadEngineProvider);
  }

  @Override
  public void injectMembers(EngineProvider instance) {
    // A null target fails with NullPointerException before any provider is consulted, so no
    // provider's get runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one in this order; if a provider's get throws, the fields before
    // it are already set and the later ones keep their previous values.
    instance.mUIPluginLoadEngine = mUIPluginLoadEngineProvider.get();
    instance.mPreloadLoadEngine = mPreloadLoadEngineProvider.get();
    instance.mProgressivePluginLoadEngine = mProgressivePluginLoadEngineProvider.get();
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
  }

  /**
   * The static single-field setters use the provider passed in rather than this injector's stored
   * ones; a null instance fails with NullPointerException at the assignment.
   */
  public static void injectMUIPluginLoadEngine(
      EngineProvider instance, Provider<UIPluginLoadEngine> mUIPluginLoadEngineProvider) {
    instance.mUIPluginLoadEngine = mUIPluginLoadEngineProvider.get();
  }

  public static void injectMPreloadLoadEngine(
      EngineProvider instance, Provider<PreloadLoadEngine> mPreloadLoadEngineProvider) {
    instance.mPreloadLoadEngine = mPreloadLoadEngineProvider.get();
  }

  public static void injectMProgressivePluginLoadEngine(
      EngineProvider instance,
      Provider<ProgressivePluginLoadEngine> mProgressivePluginLoadEngineProvider) {
    instance.mProgressivePluginLoadEngine = mProgressivePluginLoadEngineProvider.get();
  }

  public static void injectMRemotePluginLoadEngine(
      EngineProvider instance, Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
  }
}
